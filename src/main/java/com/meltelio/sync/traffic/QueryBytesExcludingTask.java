/*
 * Totals mobile traffic, background plus foreground, for every app except one, over rows whose
 * start falls inside an interval, and returns the sum as a Long to the database executor.
 */
package com.meltelio.sync.traffic;

import android.database.Cursor;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.DateUtils;

import java.util.concurrent.Callable;

import org.joda.time.DateTimeZone;
import org.joda.time.Interval;

final class QueryBytesExcludingTask implements Callable<Long> {
    final MinimalAppTrafficTable table;

    private final String appName;
    private final Interval interval;

    QueryBytesExcludingTask(
        final MinimalAppTrafficTable table,
        final Interval interval,
        final String appName) {
        this.table = table;
        this.interval = interval;
        this.appName = appName;
    }

    @Override
    public final Long call() {
        return this.queryBytesExcluding();
    }

    private Long queryBytesExcluding() {
        Cursor cursor = null;
        Long n = null;
        try {
            // BETWEEN includes both ends, and both bounds are converted to UTC first; at UTC+2, a
            // local interval of 00:00 to 06:00 becomes 22:00 the previous day through 04:00.
            final String query = StringFormatUtil.formatStrLocaleSafe("SELECT SUM(%s + %s) FROM %s WHERE %s BETWEEN '%s' AND '%s' AND not %s = ?", "bytes_mobile_background", "bytes_mobile_foreground", "minimal_app_traffic", "start_time", DateUtils.formatDateTime(this.interval.getStart().withZone(DateTimeZone.UTC)), DateUtils.formatDateTime(this.interval.getEnd().withZone(DateTimeZone.UTC)), "app_name");
            // Only the excluded name is bound as a parameter; String.valueOf turns a null name
            // into the text "null", which excludes nothing unless an app carries that name.
            cursor = this.table.getWritableDatabase().rawQuery(query, new String[] { String.valueOf(this.appName) });
            if (cursor.moveToFirst()) {
                n = cursor.getLong(0);
                return n;
            }
            n = 0L;
            return n;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
