package com.facebook.iorg.http;

/**
 * The states of {@link HttpStreamParser}, numbered from 1 in the order that a message goes through them.
 */
final class ParseState {
  static final int START_LINE = 1;
  static final int HEADERS = 2;
  static final int CHUNK_SIZE = 3;
  static final int CHUNK_DATA = 4;
  static final int BODY = 5;
  static final int ERROR = 6;

  private static final int[] ALL = {START_LINE, HEADERS, CHUNK_SIZE, CHUNK_DATA, BODY, ERROR};

  private ParseState() {
  }

  static int[] values() {
    return ALL.clone();
  }
}
