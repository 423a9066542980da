/*
 * Sums one app's mobile background and foreground bytes over rows that start at or after a given
 * time. The result is wrapped in a Guava Optional, which is absent only when the query returns no
 * row.
 */
package com.meltelio.sync.traffic;

import android.database.Cursor;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.base.Optional;
import com.meltelio.utils.DateUtils;

import java.util.concurrent.Callable;

import org.joda.time.DateTime;

final class QueryFirstBytesTask implements Callable<Optional<Long>> {
    final MinimalAppTrafficTable table;

    private final String packageName;
    private final DateTime since;

    QueryFirstBytesTask(
        final MinimalAppTrafficTable table,
        final String packageName,
        final DateTime since) {
        this.table = table;
        this.packageName = packageName;
        this.since = since;
    }

    @Override
    public final Optional<Long> call() {
        return this.queryFirstBytes();
    }

    private Optional<Long> queryFirstBytes() {
        Cursor cursor = null;
        Optional<Long> absent = null;
        try {
            final String query = StringFormatUtil.formatStrLocaleSafe("SELECT SUM(%s + %s) FROM %s WHERE %s = ? AND %s >= ?", "bytes_mobile_background", "bytes_mobile_foreground", "minimal_app_traffic", "app_name", "start_time");
            // Both values are bound parameters; since is formatted in whatever zone it carries,
            // with no UTC conversion, so the text comparison on start_time follows that zone's
            // fields.
            cursor = this.table.getWritableDatabase().rawQuery(query, new String[] { String.valueOf(this.packageName), DateUtils.formatDateTime(this.since) });
            if (cursor.moveToFirst()) {
                // An aggregate query returns one row even when no rows match, so this branch is
                // the usual path.
                absent = Optional.<Long>of(cursor.getLong(0));
                return absent;
            }
            absent = Optional.<Long>absent();
            return absent;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
