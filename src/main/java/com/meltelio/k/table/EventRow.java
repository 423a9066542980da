package com.meltelio.k.table;

import android.database.Cursor;

import com.meltelio.cache.record.SyncedRecord;

public final class EventRow extends SyncedRecord {

  final EventTable table;
  public final org.joda.time.Instant time;
  public final long uptimeMs;
  public final String type;
  public final String extra;

  public EventRow(EventTable table, Cursor cursor) {
    super(cursor);
    this.table = table;
    this.time = new org.joda.time.Instant(
        cursor.getLong(cursor.getColumnIndexOrThrow("timestamp_ms")));
    this.uptimeMs = cursor.getLong(cursor.getColumnIndexOrThrow("uptime_ms"));
    this.type = cursor.getString(cursor.getColumnIndexOrThrow("event_type"));
    this.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
  }

  @Override
  public final String[] getColumns() {
    return new String[] {
      Long.toString(time.getMillis()),
      Long.toString(uptimeMs),
      type,
      extra,
    };
  }
}
