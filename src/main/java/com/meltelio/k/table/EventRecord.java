package com.meltelio.k.table;

import com.facebook.common.stringformat.StringFormatUtil;

import javax.annotation.Nullable;

public final class EventRecord {

  public final org.joda.time.Instant time;
  public final String type;
  @Nullable
  public final String extra;
  public final long uptimeMs;

  public EventRecord(
      org.joda.time.Instant time,
      long uptimeMs,
      String type,
      @Nullable String extra) {
    this.time = time;
    this.type = type;
    this.extra = extra;
    this.uptimeMs = uptimeMs;
  }

  @Override
  public final String toString() {
    return StringFormatUtil.formatStrLocaleSafe(
        "Extra: %s, Type: %s, Timestamp: %d", extra, type, time.getMillis());
  }
}
