/*
 * Writes one interval's per-process traffic counts from a SystemTrafficDiff into AppTrafficTable
 * and answers per-package usage queries from that table. logAllProcesses takes every process name
 * seen in the mobile or non-mobile per-process traffic, builds one row per name with
 * buildStatsValues, and inserts the rows in a single batch. logUnaccountedTrafficToDb stores,
 * under a fixed pseudo-name, the device-wide bytes that no process accounts for.
 */
package com.meltelio.network.traffic;

import android.content.ContentValues;

import com.google.common.collect.Lists;
import com.meltelio.storage.table.traffic.AppTrafficTable;

import org.joda.time.DateTime;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class AppTrafficLoggingStrategy implements DbTrafficLoggingStrategy {
    private final AppTrafficTable table;

    @Inject
    @com.facebook.ultralight.Inject
    public AppTrafficLoggingStrategy(AppTrafficTable table) {
        this.table = table;
    }

    @Override
    public void logAllProcesses(SystemTrafficDiff totalDiff, DateTime startTime, DateTime endTime) {
        // Taking the union means a process seen on only one network type still gets a row, and the
        // set drops names present in both.
        Set<String> allProcesses = new HashSet<>(totalDiff.totalProcessNonMobileTraffic.allProcessNames());
        allProcesses.addAll(totalDiff.totalProcessMobileTraffic.allProcessNames());
        List<ContentValues> insertionValues = Lists.a(allProcesses.size());
        for (String processName : allProcesses) {
            insertionValues.add(buildStatsValues(startTime, endTime, totalDiff, processName));
        }
        // The rows go to the table in one call, not one insert per process.
        this.table.addManyAppStatsEntries(insertionValues);
    }

    @Override
    public long getBytesUsedByPackageSinceDate(String packageName, DateTime start) {
        return this.table.getBytesUsedByPackageSinceDate(packageName, start, 0);
    }

    @Override
    public void logUnaccountedTrafficToDb(DateTime startTime, DateTime endTime, SystemTrafficDiff totalDiff) {
        // Unaccounted traffic is the device total with the sum over all processes subtracted,
        // computed separately for mobile and non-mobile.
        TrafficSnapshot totalUnaccountedMobileTraffic = totalDiff.totalMobileTraffic.subtract(totalDiff.totalProcessMobileTraffic.sum());
        TrafficSnapshot totalUnaccountedNonMobileTraffic = totalDiff.totalNonMobileTraffic.subtract(totalDiff.totalProcessNonMobileTraffic.sum());
        // No row is written when both remainders are zero traffic, so intervals fully explained by
        // per-process counts add nothing.
        if (!totalUnaccountedMobileTraffic.isZeroTraffic() || !totalUnaccountedNonMobileTraffic.isZeroTraffic()) {
            // The four trailing zeros sit where buildStatsValues passes foreground and background
            // bytes, so this pseudo-entry has no interactivity split.
            this.table.addAppStatsEntry(startTime, endTime, 0, "android.unaccounted", totalUnaccountedMobileTraffic.rxBytes, totalUnaccountedMobileTraffic.txBytes, totalUnaccountedNonMobileTraffic.rxBytes, totalUnaccountedNonMobileTraffic.txBytes, 0L, 0L, 0L, 0L);
        }
    }

    private ContentValues buildStatsValues(DateTime startTime, DateTime endTime, SystemTrafficDiff diff, String processName) {
        // getOrZero lets a process that is missing from some of the four maps still produce a row,
        // with zeros in those columns.
        TrafficSnapshot mobileTraffic = diff.totalProcessMobileTraffic.getOrZero(processName);
        TrafficSnapshot nonMobileTraffic = diff.totalProcessNonMobileTraffic.getOrZero(processName);
        TrafficSnapshot foregroundTraffic = diff.totalProcessForegroundTraffic.getOrZero(processName);
        TrafficSnapshot backgroundTraffic = diff.totalProcessBackgroundTraffic.getOrZero(processName);
        return this.table.getContentValuesForStatsForSingleApp(startTime, endTime, 0, processName, mobileTraffic.rxBytes, mobileTraffic.txBytes, nonMobileTraffic.rxBytes, nonMobileTraffic.txBytes, foregroundTraffic.rxBytes, foregroundTraffic.txBytes, backgroundTraffic.rxBytes, backgroundTraffic.txBytes);
    }
}
