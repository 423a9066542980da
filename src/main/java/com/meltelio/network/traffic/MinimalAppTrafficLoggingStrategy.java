/*
 * Turns per-process traffic differences into table rows that split each process's bytes into
 * mobile and non-mobile, foreground and background parts. It builds one row per process, skips
 * rows whose parts sum to zero and inserts the rest in one batch. Per-package usage is read back
 * through the same table.
 */
package com.meltelio.network.traffic;

import android.content.ContentValues;

import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.utils.PackageUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class MinimalAppTrafficLoggingStrategy implements DbTrafficLoggingStrategy {
    private final MinimalAppTrafficTable table;

    @Inject
    @com.facebook.ultralight.Inject
    public MinimalAppTrafficLoggingStrategy(MinimalAppTrafficTable table) {
        this.table = table;
    }

    @Override
    public void logAllProcesses(SystemTrafficDiff totalDiff, DateTime startTime, DateTime endTime) {
        // The union covers processes seen only in mobile or only in non-mobile totals, and the set
        // keeps each name once.
        Set<String> allProcesses = new HashSet<>(totalDiff.totalProcessNonMobileTraffic.allProcessNames());
        allProcesses.addAll(totalDiff.totalProcessMobileTraffic.allProcessNames());
        List<ContentValues> insertionValues = new ArrayList(allProcesses.size());
        for (String processName : allProcesses) {
            long totalMobileBytes = totalDiff.totalProcessMobileTraffic.getOrZero(processName).getTotal();
            long totalMobileBackgroundBytes = totalDiff.totalProcessMobileBackgroundTraffic.getOrZero(processName).getTotal();
            // Split foreground/background totals into mobile and non-mobile parts
            long totalMobileForegroundBytes = totalMobileBytes - totalMobileBackgroundBytes;
            // Non-mobile parts are derived by subtraction: with foreground total 500, mobile 300
            // and mobile background 100, mobile foreground is 200 and non-mobile foreground is
            // 300.
            long totalNonMobileForegroundBytes = totalDiff.totalProcessForegroundTraffic.getOrZero(processName).getTotal() - totalMobileForegroundBytes;
            long totalNonMobileBackgroundBytes = totalDiff.totalProcessBackgroundTraffic.getOrZero(processName).getTotal() - totalMobileBackgroundBytes;
            if (totalMobileForegroundBytes + totalMobileBackgroundBytes + totalNonMobileForegroundBytes + totalNonMobileBackgroundBytes != 0) {
                insertionValues.add(this.table.getContentValuesForOneEntry(startTime, endTime, PackageUtils.getPackageAliasFor(processName), totalMobileForegroundBytes, totalMobileBackgroundBytes, totalNonMobileForegroundBytes, totalNonMobileBackgroundBytes));
            }
        }
        // The batch is passed on even when no process produced a row.
        this.table.insertMultipleValues(insertionValues);
    }

    @Override
    public long getBytesUsedByPackageSinceDate(String packageName, DateTime start) {
        // An absent result falls back to 0.
        return ((Long) this.table.getBytesUsedByPackageSinceDate(packageName, start).or(Long.valueOf(0))).longValue();
    }

    @Override
    public void logUnaccountedTrafficToDb(DateTime startTime, DateTime endTime, SystemTrafficDiff totalDiff) {
    }
}
