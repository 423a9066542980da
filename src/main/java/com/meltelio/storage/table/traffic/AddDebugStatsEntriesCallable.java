package com.meltelio.storage.table.traffic;

import android.database.sqlite.SQLiteDatabase;

import com.meltelio.storage.DbRetryUtil;

/**
 * AppTrafficTable.addManyAppStatsEntriesForDebugging: inserts the debug rows in one transaction.
 */
final class AddDebugStatsEntriesCallable implements DbRetryUtil.Callable<Void> {
    private final AppTrafficTable table;
    private final Iterable<AppTrafficTable.DebugStatsRowInfo> rows;

    AddDebugStatsEntriesCallable(AppTrafficTable table, Iterable<AppTrafficTable.DebugStatsRowInfo> rows) {
        this.table = table;
        this.rows = rows;
    }

    @Override
    public Void call() {
        SQLiteDatabase database = table.getWritableDatabase();
        database.beginTransaction();
        try {
            for (AppTrafficTable.DebugStatsRowInfo row : rows) {
                database.insertOrThrow(AppTrafficTable.TABLE_NAME, null, row.asContentValues());
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return null;
    }
}
