/*
 * Reads each row's app name, background and foreground rx/tx byte counts and network interface
 * from the traffic table. NetworkStatsTable.readUsage turns the rows into a map keyed by
 * NetworkType, and call exposes the query as a Callable.
 */
package com.meltelio.traffic.logging;

import android.database.Cursor;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.traffic.NetworkType;

import java.util.Map;
import java.util.concurrent.Callable;

final class UsageQuery
  implements Callable
{
  final NetworkStatsTable table;

  UsageQuery(NetworkStatsTable paramNetworkStatsTable)
  {
    this.table = paramNetworkStatsTable;
  }

  private Map<NetworkType, TrafficSnapshot> queryUsage()
  {
    Map localMap = null;
    Cursor localCursor = null;
    try
    {
      String str = StringFormatUtil.formatStrLocaleSafe("SELECT %s, %s, %s, %s, %s, %s FROM %s", new Object[] { "app_name", "bytes_background_rx", "bytes_background_tx", "bytes_foreground_rx", "bytes_foreground_tx", "network_interface", this.table.getTableName() });
      localCursor = this.table.getWritableDatabase().rawQuery(str, new String[0]);
      // An empty table returns null rather than an empty map, so callers must handle null.
      if (localCursor.getCount() == 0)
        return localMap;
      Map localMap1 = NetworkStatsTable.readUsage(localCursor);
      Map localMap2 = localMap1;
      return localMap2;
    }
    finally {
      // Runs on every path, including the early null return.
      if (localCursor != null)
        localCursor.close();
    }
  }

  @Override
  public final Object call()
  {
    return queryUsage();
  }
}
