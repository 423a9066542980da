/*
 * Fills a table sized to the number of parse states, giving each state, offset by one, a fixed
 * index from 1 to 6; a missing state constant is skipped and its slot stays zero.
 */
package com.facebook.iorg.http;

final class StateIndexMap {
  static final int[] stateOrdinals = new int[ParseState.values().length];

  static {
    try { stateOrdinals[ParseState.START_LINE - 1] = 1; }
    catch (NoSuchFieldError ignored) { }
    try { stateOrdinals[ParseState.HEADERS - 1] = 2; }
    catch (NoSuchFieldError ignored) { }
    try { stateOrdinals[ParseState.CHUNK_SIZE - 1] = 3; }
    catch (NoSuchFieldError ignored) { }
    try { stateOrdinals[ParseState.CHUNK_DATA - 1] = 4; }
    catch (NoSuchFieldError ignored) { }
    try { stateOrdinals[ParseState.BODY - 1] = 5; }
    catch (NoSuchFieldError ignored) { }
    try { stateOrdinals[ParseState.ERROR - 1] = 6; }
    catch (NoSuchFieldError ignored) { }
  }
}
