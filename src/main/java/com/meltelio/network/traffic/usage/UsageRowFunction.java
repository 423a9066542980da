/*
 * Converts one package's usage entry into a ContentValues row for SnapshotAppTrafficTable, using
 * the interval given at construction as the row's start and end. Unlike SnapshotRowFunction, it
 * keeps received and transmitted bytes apart for both foreground and background.
 */
package com.meltelio.network.traffic.usage;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.network.traffic.networkstats.NetworkStatsSnapshotManager;
import com.meltelio.sync.traffic.SnapshotAppTrafficTable;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;

import java.util.Map;

import org.joda.time.Interval;

public final class UsageRowFunction implements Function<Map.Entry<String, MeltelioNetworkStatsManager.AppInteractivityUsage>, ContentValues> {
    final NetworkStatsSnapshotManager owner;
    final Interval interval;

    public UsageRowFunction(NetworkStatsSnapshotManager trafficUsageManager, Interval interval) {
      owner = trafficUsageManager;
      this.interval = interval;
    }

    @Override
    public ContentValues apply(Map.Entry<String, MeltelioNetworkStatsManager.AppInteractivityUsage> packageUsage) {
      MeltelioNetworkStatsManager.AppInteractivityUsage usage = packageUsage.getValue();
      MeltelioNetworkStatsManager.AppUsage bgCounts = usage.getBgUsage();
      MeltelioNetworkStatsManager.AppUsage fgCounts = usage.getFgUsage();
      // Argument order is foreground rx, foreground tx, background rx, background tx; swapping any
      // pair would silently store counts in the wrong fields.
      return SnapshotAppTrafficTable.buildValues(interval.getStart(), interval.getEnd(), packageUsage.getKey(), fgCounts.getRx(), fgCounts.getTx(), bgCounts.getRx(), bgCounts.getTx());
    }
}
