/*
 * Produces per-app byte totals for one interactivity type over an interval. The summed column is
 * chosen through MinimalAppTrafficTable.getPeriodColumn, and the result is a map from app name to
 * total.
 */
package com.meltelio.sync.traffic;

import android.database.Cursor;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.DateUtils;
import com.meltelio.utils.InteractivityType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.joda.time.DateTimeZone;
import org.joda.time.Interval;

final class QueryTotalsTask implements Callable<Map<String, Long>> {
    final MinimalAppTrafficTable table;

    private final InteractivityType interactivityType;
    private final Interval interval;

    QueryTotalsTask(
        final MinimalAppTrafficTable table,
        final InteractivityType interactivityType, final Interval interval) {
        this.table = table;
        this.interactivityType = interactivityType;
        this.interval = interval;
    }

    @Override
    public final Map<String, Long> call() {
        return this.computeTotals();
    }

    private Map<String, Long> computeTotals() {
        Cursor cursor = null;
        Map<String, Long> packagesBytes = null;
        try {
            final String periodColumn = MinimalAppTrafficTable.getPeriodColumn(this.interactivityType);
            // Only rows lying wholly inside the interval count: start_time at or after its start
            // and end_time at or before its end. Rows are grouped by app, and HAVING drops apps
            // whose sum is zero or less, so those apps are absent from the map rather than mapped
            // to 0.
            final String query = StringFormatUtil.formatStrLocaleSafe("SELECT %s, SUM(%s) AS totalMobile FROM %s WHERE %s >= ? AND %s <= ? GROUP BY %s HAVING SUM(%s) > 0", "app_name", periodColumn, "minimal_app_traffic", "start_time", "end_time", "app_name", periodColumn);
            // Both bounds are moved to UTC before formatting, the same zone in which AppTrafficRow
            // parses stored times.
            cursor = this.table.getWritableDatabase().rawQuery(query, new String[] { DateUtils.formatDateTime(this.interval.getStart().withZone(DateTimeZone.UTC)), DateUtils.formatDateTime(this.interval.getEnd().withZone(DateTimeZone.UTC)) });
            packagesBytes = new HashMap<String, Long>();
            while (cursor.moveToNext()) {
                packagesBytes.put(cursor.getString(0), cursor.getLong(1));
            }
            return packagesBytes;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
