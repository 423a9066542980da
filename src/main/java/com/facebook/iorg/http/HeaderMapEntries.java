/*
 * Appends a header name and value to the inherited multimap, where a list multimap's put always
 * returns true.
 */
package com.facebook.iorg.http;

import javax.annotation.Nullable;

public final class HeaderMapEntries extends HttpHeaders {

  public final boolean hasEntry(HeaderName key, @Nullable String value) {
    return headerMap.put(key, value);
  }
}
