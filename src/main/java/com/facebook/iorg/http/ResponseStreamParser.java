/*
 * Parses a response stream by registering itself as its own parse listener. The start line and
 * header callbacks go to a single HttpResponse, which reports whether each part was accepted.
 * isValidStart checks that the stream begins with the bytes 'HTTP'.
 */
package com.facebook.iorg.http;

import java.nio.ByteBuffer;

import javax.annotation.Nullable;

/**
 * Parses HTTP responses.
 */
public final class ResponseStreamParser extends HttpStreamParser
    implements ParseListener {

  @Nullable
  private HttpBody body;
  private HttpResponse response;

  public ResponseStreamParser() {
    super();
    setListener(this);
    body = null;
    response = new HttpResponse();
  }

  @Override
  public final boolean onStartLine(String line) {
    return response.setStartLine(line);
  }

  @Override
  public final boolean feed(HttpHeaders headers) {
    return response.setHeaders(headers);
  }

  @Override
  public final boolean isValidStart(ByteBuffer bb) {
    boolean isValid = false;

    // Valid only when at least 4 bytes are available and they spell 'HTTP'.
    if (bb.remaining() >= 4) {
      // Reading moves the buffer position forward by four; a buffer with fewer than four bytes is
      // left unread and rejected.
      byte[] headerBytes = new byte[4];
      bb.get(headerBytes);

      isValid = (headerBytes[0] == 'H' && headerBytes[1] == 'T' && headerBytes[2] == 'T' &&
          headerBytes[3] == 'P');
    }
    return isValid;
  }

  public final HttpResponse getResponse() {
    return response;
  }
}
