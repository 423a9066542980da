/*
 * Parses an HTTP response status line into version, status code and reason phrase, and reads the
 * body length from the Content-Length header when headers are set. Each setter first stores its
 * raw input in the base class, then derives its own fields from that input.
 */
package com.facebook.iorg.http;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * HTTP Response class
 */
public final class HttpResponse extends HttpMessageBase {
  /**
   * For example, "HTTP/1.1 404 Not Found" gives the groups 1, 1, 404 and "Not Found"; the reason
   * must not be empty, so "HTTP/1.1 204" does not match.
   */
  private static final Pattern STATUS_LINE = Pattern.compile(
      "HTTP/(\\d+)\\.(\\d+)\\s+(\\d+)\\s+(.+)");

  private int httpMajor;
  private int httpMinor;
  private int statusCode;
  @Nullable
  private String reasonPhrase;
  private long contentLength;

  @Override
  public final boolean setStartLine(String line) {
    super.setStartLine(line);
    Matcher m = STATUS_LINE.matcher(line);
    boolean isValid = m.matches();
    // On a mismatch the line is still stored, but the parsed fields keep their earlier values,
    // which are zero or null on a new response.
    if (isValid) {
      httpMajor = Integer.parseInt(m.group(1));
      httpMinor = Integer.parseInt(m.group(2));
      statusCode = Integer.parseInt(m.group(3));
      reasonPhrase = m.group(4);
    }
    return isValid;
  }

  @Override
  public final boolean setHeaders(HttpHeaders headers) {
    super.setHeaders(headers);
    contentLength = parseContentLength(
        headers.get("Content-Length"));
    return true;
  }

  @Override
  public final String toString() {
    return String.format(
        Locale.US,
        "<HttpResponse: Version: %d.%d; Status code: %d; Reason: %s; Content-length: %d>",
        httpMajor, httpMinor, statusCode, reasonPhrase, contentLength);
  }

  public final int getStatusCode() {
    return statusCode;
  }

  @Nullable
  public final String getReasonPhrase() {
    return reasonPhrase;
  }
}
