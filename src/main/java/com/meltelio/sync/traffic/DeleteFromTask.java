/*
 * Deletes every minimal_app_traffic row whose start_time text is at or after a given moment, in a
 * single write transaction.
 */
package com.meltelio.sync.traffic;

import android.database.sqlite.SQLiteDatabase;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

final class DeleteFromTask implements Runnable {
    final MinimalAppTrafficTable table;

    private final DateTime from;

    DeleteFromTask(
        final MinimalAppTrafficTable table,
        final DateTime from) {
        this.table = table;
        this.from = from;
    }

    @Override
    public final void run() {
        final SQLiteDatabase writableDatabase = this.table.getWritableDatabase();
        // The bound is converted to UTC before formatting and compared as text, so it only lines
        // up with rows stored in that same UTC form; for example, 02:00 at UTC+2 becomes 00:00
        // UTC.
        final String query = StringFormatUtil.formatStrLocaleSafe("DELETE FROM %s WHERE %s >= \"%s\"", "minimal_app_traffic", "start_time", DateUtils.formatDateTime(this.from.withZone(DateTimeZone.UTC)));
        try {
            writableDatabase.beginTransaction();
            writableDatabase.execSQL(query);
            writableDatabase.setTransactionSuccessful();
        }
        finally {
            writableDatabase.endTransaction();
        }
    }
}
