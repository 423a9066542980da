/*
 * Lists the distinct network_interface values stored in the traffic table as NetworkType
 * constants, reading them through the table's writable database. call runs the query so the work
 * can be handed to an executor as a Callable.
 */
package com.meltelio.traffic.logging;

import android.database.Cursor;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.traffic.NetworkType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

final class InterfaceListQuery
  implements Callable
{
  final NetworkStatsTable table;

  InterfaceListQuery(NetworkStatsTable paramNetworkStatsTable)
  {
    this.table = paramNetworkStatsTable;
  }

  private ArrayList<NetworkType> queryInterfaces()
  {
    Cursor localCursor = null;
    ArrayList<NetworkType> localArrayList = new ArrayList<>();
    try
    {
      String str = StringFormatUtil.formatStrLocaleSafe("SELECT DISTINCT(%s) FROM %s", "network_interface", this.table.getTableName());
      localCursor = this.table.getWritableDatabase().rawQuery(str, new String[0]);
      // Each stored string must exactly match a NetworkType constant name, or valueOf throws
      // IllegalArgumentException after the cursor is closed. An empty table yields an empty list.
      while (localCursor.moveToNext())
        localArrayList.add(NetworkType.valueOf(localCursor.getString(0)));
    }
    finally
    {
      // The cursor is still null if formatting or rawQuery threw, and this guard keeps a
      // NullPointerException from hiding that error.
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  @Override
  public final Object call()
  {
    return queryInterfaces();
  }
}
