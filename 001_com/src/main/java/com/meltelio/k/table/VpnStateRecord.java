package com.meltelio.k.table;

import android.database.Cursor;

import com.meltelio.cache.record.SyncedRecord;
import com.meltelio.utils.DateFormats;

import org.a.a.b_2;

final class VpnStateRecord extends SyncedRecord {

  final b_2 time;
  final String localState;
  final String remoteState;
  final String remoteChanged;

  public VpnStateRecord(Cursor cursor) {
    super(cursor);
    this.time = DateFormats.parseWithZone(
        cursor.getString(cursor.getColumnIndexOrThrow("time"))).b(org.a.a.i.a());
    this.localState = cursor.getString(cursor.getColumnIndexOrThrow("local_vpn_state"));
    this.remoteState = cursor.getString(cursor.getColumnIndexOrThrow("remote_vpn_state"));
    this.remoteChanged = cursor.getString(cursor.getColumnIndexOrThrow("remote_vpn_changed"));
  }

  @Override
  public final String[] getColumns() {
    return new String[] {
      Long.toString(time.d()),
      localState,
      remoteState,
      remoteChanged,
    };
  }
}
