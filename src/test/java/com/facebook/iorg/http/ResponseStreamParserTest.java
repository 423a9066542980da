package com.facebook.iorg.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The response parser reads the status line and headers of the HTTP responses in a stream, in pieces
 * as they come, skipping their bodies.
 */
public class ResponseStreamParserTest {

  private static ByteBuffer bytes(String text) {
    return ByteBuffer.wrap(text.getBytes(StandardCharsets.ISO_8859_1));
  }

  @Test
  public void readsTheStatusAndHeadersOfAResponse() {
    ResponseStreamParser parser = new ResponseStreamParser();
    parser.feed(bytes("HTTP/1.1 404 Not Found\r\nContent-Type: text/plain\r\nContent-Length: 5\r\n\r\nnope!"));

    HttpResponse response = parser.getResponse();
    assertEquals(404, response.getStatusCode());
    assertEquals("Not Found", response.getReasonPhrase());
    assertEquals("<HttpResponse: Version: 1.1; Status code: 404; Reason: Not Found; Content-length: 5>",
        response.toString());
  }

  @Test
  public void readsAResponseThatComesInPieces() {
    ResponseStreamParser parser = new ResponseStreamParser();
    parser.feed(bytes("HTTP/1.0 200 OK\r\nCont"));
    parser.feed(bytes("ent-Length: 3\r\n\r\nab"));
    parser.feed(bytes("c"));
    assertEquals(200, parser.getResponse().getStatusCode());
    assertEquals("OK", parser.getResponse().getReasonPhrase());
  }

  @Test
  public void headerNamesIgnoreCase() {
    HeaderMapEntries headers = new HeaderMapEntries();
    headers.hasEntry(HeaderName.of("Transfer-Encoding"), "chunked");
    assertTrue(headers.contains("transfer-encoding"));
    assertEquals("chunked", headers.get("TRANSFER-ENCODING"));
    assertFalse(headers.contains("Content-Length"));
  }
}
