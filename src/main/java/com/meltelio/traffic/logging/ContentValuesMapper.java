/*
 * Turns a map entry with a string key and an InteractivityTraffic value into one ContentValues
 * row. The row is built by NetworkStatsTable.buildRow, which also receives the network type fixed
 * at construction. apply only delegates to toRow, so the mapper can be used wherever a Guava
 * Function is expected.
 */
package com.meltelio.traffic.logging;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.traffic.InteractivityTraffic;
import com.meltelio.traffic.NetworkType;

import java.util.Map;

final class ContentValuesMapper
  implements Function<Map.Entry<String, InteractivityTraffic>, ContentValues>
{
  /**
   * Fixed per mapper, so every row one instance produces carries the same interface type.
   */
  final NetworkType interfaceType;
  final NetworkStatsTable table;

  ContentValuesMapper(NetworkStatsTable paramNetworkStatsTable, NetworkType paramNetworkType)
  {
    this.table = paramNetworkStatsTable;
    this.interfaceType = paramNetworkType;
  }

  private ContentValues toRow(Map.Entry<String, InteractivityTraffic> paramEntry)
  {
    return NetworkStatsTable.buildRow((String)paramEntry.getKey(), (InteractivityTraffic)paramEntry.getValue(), this.interfaceType);
  }

  public final ContentValues apply(Map.Entry<String, InteractivityTraffic> paramEntry)
  {
    return toRow(paramEntry);
  }
}
