/*
 * Holds an HTTP message's start line and headers, set through overridable setters that report
 * success, and offers a helper that reads a Content-Length value.
 */
package com.facebook.iorg.http;

import javax.annotation.Nullable;

public class HttpMessageBase {

  @Nullable
  protected String startLine = null;

  protected HttpHeaders headers = new HeaderMapEntries();

  public boolean setStartLine(String startLine) {
    this.startLine = startLine;
    return true;
  }

  public boolean setHeaders(HttpHeaders headers) {
    this.headers = headers;
    return true;
  }

  /**
   * Unparsable input gives 0, so "12a" and null both give 0, while "42" gives 42 and a signed "-5"
   * gives -5.
   */
  public static long parseContentLength(@Nullable String contentLengthValue) {
    long length = 0;
    if (contentLengthValue != null) {
      try {
        length = Long.parseLong(contentLengthValue);
      } catch (NumberFormatException ignored) {
      }
    }
    return length;
  }
}
