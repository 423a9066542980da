package com.facebook.iorg.http;

import java.util.Locale;

/**
 * Representation of a case-insensitive http header name.
 */
public final class HeaderName {
  private final String name;

  /**
   * Creates a normalized {@link HeaderName} from the given string representation.
   */
  public static HeaderName of(String name) {
    return new HeaderName(name);
  }

  private HeaderName(String name) {
    // Normalized once here, so equals and hashCode always compare lowercase forms.
    this.name = normalize(name);
  }

  @Override
  public final int hashCode() {
    // Hashes the normalized name, so names differing only in case hash alike.
    return name.hashCode();
  }

  @Override
  public final boolean equals(Object other) {
    if (other == null) {
      return false;
    }

    if (other == this) {
      return true;
    }

    if (other instanceof HeaderName) {
      return this.name.equals(((HeaderName) other).name);
    }

    // A raw String also matches case-insensitively. For example, of("content-length") equals
    // "Content-Length".
    if (other instanceof String) {
      return this.name.equals(normalize((String) other));
    }

    return false;
  }

  @Override
  public final String toString() {
    return name;
  }

  private static String normalize(String value) {
    // Lowercase with a fixed locale so the result does not depend on the device locale.
    return value.toLowerCase(Locale.US);
  }
}
