/*
 * Rebuilds a per-app network usage snapshot for one day from an AppTrafficTable. It selects rows
 * whose start_time equals the local midnight of the requested moment. Each row becomes background
 * and foreground receive/transmit usage keyed by app name, and the map is paired with the period
 * those rows cover.
 */
package com.meltelio.sync.traffic;

import android.database.Cursor;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.DateUtils;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.Interval;

final class QuerySnapshotTask implements Callable<MeltelioNetworkStatsManager.NetworkStatsSnapshot> {
    final AppTrafficTable table;

    private final long since;

    QuerySnapshotTask(final AppTrafficTable appTrafficTable, final long since) {
        this.table = appTrafficTable;
        this.since = since;
    }

    @Override
    public MeltelioNetworkStatsManager.NetworkStatsSnapshot call() {
        return this.querySnapshot();
    }

    private MeltelioNetworkStatsManager.NetworkStatsSnapshot querySnapshot() {
        Cursor cursor = null;
        try {
            final String query = StringFormatUtil.formatStrLocaleSafe("SELECT %s, %s, %s, %s, %s, %s, %s FROM %s WHERE %s = ?", "app_name", "bytes_bacgrkound_rx", "bytes_bacgrkound_tx", "bytes_foreground_rx", "bytes_foreground_tx", "start_time", "end_time", this.table.getTableName(), "start_time");
            // new DateTime(long) reads epoch millis in the default zone, so 15:30 local on some
            // day becomes 00:00 local that day, which is then formatted and matched exactly.
            final DateTime midnight = new DateTime(this.since).withTimeAtStartOfDay();
            cursor = this.table.getWritableDatabase().rawQuery(query, new String[] { DateUtils.formatDateTime(midnight) });
            final Map map = new HashMap();
            Interval interval = null;
            while (cursor.moveToNext()) {
                final String string = cursor.getString(0);
                final long long1 = cursor.getLong(1);
                final long long2 = cursor.getLong(2);
                final long long3 = cursor.getLong(3);
                final long long4 = cursor.getLong(4);
                // Only the first row's start and end set the snapshot interval; the times of later
                // rows are not read.
                if (interval == null) {
                    interval = new Interval(DateUtils.parseDateTime(cursor.getString(5)), DateUtils.parseDateTime(cursor.getString(6)));
                }
                // Background receive/transmit come first, then foreground; a repeated app name
                // overwrites the earlier row's entry in the map.
                map.put(string, new MeltelioNetworkStatsManager.AppInteractivityUsage(new MeltelioNetworkStatsManager.AppUsage(long1, long2), new MeltelioNetworkStatsManager.AppUsage(long3, long4)));
            }
            if (interval == null) {
                // With no rows, the interval is zero-length at that midnight rather than null.
                interval = new Interval(midnight, midnight);
            }
            return new MeltelioNetworkStatsManager.NetworkStatsSnapshot(map, interval);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
