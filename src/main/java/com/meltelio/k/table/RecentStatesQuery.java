package com.meltelio.k.table;

import android.database.Cursor;

import com.facebook.common.stringformat.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

final class RecentStatesQuery implements Callable<List<VpnStateSample>> {

  final VpnStateTable owner;
  final DateTime now;

  RecentStatesQuery(VpnStateTable owner, DateTime now) {
    this.owner = owner;
    this.now = now;
  }

  @Override
  public final List<VpnStateSample> call() {
    return queryStates();
  }

  private List<VpnStateSample> queryStates() {
    List<VpnStateSample> list = new ArrayList<VpnStateSample>();
    Cursor cursor = null;
    try {
      String sql = StringFormatUtil.formatStrLocaleSafe(
          "SELECT %s, %s, %s, %s FROM %s WHERE %s > %d AND %s < %d ORDER BY %s ASC",
          "time",
          "local_vpn_state",
          "remote_vpn_state",
          "remote_vpn_changed",
          owner.getTableName(),
          "time",
          now.getMillis(),
          "time",
          now.plusDays(1).getMillis(),
          "time");
      cursor = owner.getWritableDatabase().rawQuery(sql, new String[0]);
      while (cursor.moveToNext()) {
        long time = cursor.getLong(0);
        boolean isLocalOn = cursor.getInt(1) == 1;
        boolean isRemoteOn = cursor.getInt(2) == 1;
        boolean isRemoteStateChanged = cursor.getInt(3) == 1;
        list.add(
            new VpnStateSample(
                new DateTime(time), isLocalOn, isRemoteOn, isRemoteStateChanged));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }
}
