/*
 * Moves every start_time and end_time in minimal_app_traffic back by a given offset, using one SQL
 * UPDATE inside a transaction.
 */
package com.meltelio.sync.traffic;

import android.database.sqlite.SQLiteDatabase;

import com.facebook.common.stringformat.StringFormatUtil;

final class ShiftTimestampsTask implements Runnable {
    final MinimalAppTrafficTable table;

    private final int oldOffset;

    ShiftTimestampsTask(
        final MinimalAppTrafficTable table,
        final int oldOffset) {
        this.table = table;
        this.oldOffset = oldOffset;
    }

    @Override
    public final void run() {
        final SQLiteDatabase database = this.table.getWritableDatabase();
        database.beginTransaction();
        try {
            // The offset is negated and used as an SQLite seconds modifier, so an oldOffset of
            // 7200 gives '-7200 seconds' and 10:00:00 becomes 08:00:00; datetime() rewrites each
            // value as YYYY-MM-DD HH:MM:SS text.
            final String query = StringFormatUtil.formatStrLocaleSafe("UPDATE minimal_app_traffic SET start_time = datetime(start_time, '%d seconds'), end_time = datetime(end_time, '%d seconds')", Integer.valueOf(-this.oldOffset), Integer.valueOf(-this.oldOffset));
            database.execSQL(query);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
}
