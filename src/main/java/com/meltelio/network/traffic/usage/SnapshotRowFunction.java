/*
 * Converts one package's usage entry from a network stats snapshot into a ContentValues row for
 * MinimalAppTrafficTable, in the shape Guava expects for transforming a map's entries. The start
 * and end come from the snapshot's interval, not from the entry, so every row built by one
 * instance carries the same time bounds.
 */
package com.meltelio.network.traffic.usage;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.network.traffic.networkstats.NetworkStatsSnapshotManager;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;

import java.util.Map;

import org.joda.time.DateTime;

public final class SnapshotRowFunction implements Function<Map.Entry<String, MeltelioNetworkStatsManager.AppInteractivityUsage>, ContentValues> {
    final NetworkStatsSnapshotManager owner;
    final MeltelioNetworkStatsManager.NetworkStatsSnapshot database;

    public SnapshotRowFunction(NetworkStatsSnapshotManager trafficUsageManager, MeltelioNetworkStatsManager.NetworkStatsSnapshot database) {
      owner = trafficUsageManager;
      this.database = database;
    }

    @Override
    public ContentValues apply(Map.Entry<String, MeltelioNetworkStatsManager.AppInteractivityUsage> packageUsage) {
      MeltelioNetworkStatsManager.AppInteractivityUsage usage = packageUsage.getValue();
      MeltelioNetworkStatsManager.AppUsage bgCounts = usage.getBgUsage();
      MeltelioNetworkStatsManager.AppUsage fgCounts = usage.getFgUsage();
      DateTime start = database.getInterval().getStart();
      DateTime end = database.getInterval().getEnd();
      String packageName = packageUsage.getKey();

      // Received and transmitted bytes are folded into one total per state, for example foreground
      // rx 100 and tx 50 give bytesFg 150.
      long bytesFg = fgCounts.getRx() + fgCounts.getTx();
      long bytesBg = bgCounts.getRx() + bgCounts.getTx();

      // The two trailing arguments are always passed as zero here.
      return MinimalAppTrafficTable.buildValues(start, end,
          packageName,
          bytesFg,
          bytesBg,
          0,
          0);
    }
}
