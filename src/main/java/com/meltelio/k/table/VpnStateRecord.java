package com.meltelio.k.table;

import android.database.Cursor;

import com.meltelio.cache.record.SyncedRecord;

import org.joda.time.DateTime;

final class VpnStateRecord extends SyncedRecord {

  final DateTime time;
  final String localState;
  final String remoteState;
  final String remoteChanged;

  public VpnStateRecord(Cursor cursor) {
    super(cursor);
    this.time = new DateTime(
        cursor.getLong(cursor.getColumnIndexOrThrow("time")), org.joda.time.DateTimeZone.getDefault());
    this.localState = cursor.getString(cursor.getColumnIndexOrThrow("local_vpn_state"));
    this.remoteState = cursor.getString(cursor.getColumnIndexOrThrow("remote_vpn_state"));
    this.remoteChanged = cursor.getString(cursor.getColumnIndexOrThrow("remote_vpn_changed"));
  }

  @Override
  public final String[] getColumns() {
    return new String[] {
      Long.toString(time.getMillis()),
      localState,
      remoteState,
      remoteChanged,
    };
  }
}
