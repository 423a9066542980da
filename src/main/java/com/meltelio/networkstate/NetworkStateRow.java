/*
 * Cached row describing one network-state period, built from a Cursor and exposing its id, start
 * time, end time and network type as strings.
 */
package com.meltelio.networkstate;

import android.database.Cursor;

import com.meltelio.cache.record.SyncedRecord;

public final class NetworkStateRow extends SyncedRecord {
  private final int id2;
  private final long startTime;
  private final long endTime;
  private final String networkType;

  public NetworkStateRow(Cursor cursor) {
    super(cursor);
    // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so building
    // from a cursor missing any of these four fails.
    this.id2 = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
    this.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
    this.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
    this.networkType = cursor.getString(cursor.getColumnIndexOrThrow("network_type"));
  }

  @Override
  public final String[] getColumns() {
    // Values come back as text in the order id, start_time, end_time, network_type.
    return new String[] {Integer.toString(id2), Long.toString(startTime), Long.toString(endTime), networkType};
  }
}
