/*
 * Unchecked exception that carries an optional message and cause for HTTP parsing failures.
 */
package com.facebook.iorg.http;

import javax.annotation.Nullable;

public final class HttpParseException extends RuntimeException {
  public HttpParseException(@Nullable String message, @Nullable Throwable cause) {
    super(message, cause);
  }
}
