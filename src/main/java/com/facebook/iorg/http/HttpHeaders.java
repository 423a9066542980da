package com.facebook.iorg.http;

import com.google.common.collect.LinkedListMultimap;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Wrapper for a collection of http headers.
 */
public class HttpHeaders {

  protected final LinkedListMultimap<HeaderName, String> headerMap = LinkedListMultimap.create();

  public final boolean contains(String key) {
    return containsName(HeaderName.of(key));
  }

  private boolean containsName(HeaderName key) {
    return headerMap.containsKey(key);
  }

  /**
   * Returns the first header with the specified name, or {@code null} if no {@code key} values
   * are present.
   */
  @Nullable
  public final String get(String key) {
    return getFirst(HeaderName.of(key));
  }

  /**
   * Returns the first header with the specified name, or {@code null} if no {@code key} values
   * are present.
   */
  @Nullable
  private String getFirst(HeaderName key) {
    List<String> values = getValues(key);
    return values.isEmpty() ? null : values.get(0);
  }

  /**
   * Returns all header entries for a given name.
   */
  private List<String> getValues(HeaderName key) {
    return headerMap.get(key);
  }

  @Override
  public String toString() {
    return headerMap.toString();
  }
}
