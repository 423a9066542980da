/*
 * Replaces the entire contents of an AppTrafficTable with new rows in one transaction.
 */
package com.meltelio.sync.traffic;

import android.database.sqlite.SQLiteDatabase;

import com.meltelio.cache.SqliteUtil;

final class ReplaceRowsTask implements Runnable {
    final AppTrafficTable table;

    private final Iterable rows;

    ReplaceRowsTask(final AppTrafficTable appTrafficTable, final Iterable rows) {
        this.table = appTrafficTable;
        this.rows = rows;
    }

    @Override
    public final void run() {
        final SQLiteDatabase database = this.table.getWritableDatabase();
        database.beginTransaction();
        try {
            // The delete and the inserts share one transaction, so if insertAll throws,
            // endTransaction without setTransactionSuccessful rolls back the delete and the old
            // rows remain.
            database.delete(this.table.getTableName(), null, null);
            SqliteUtil.insertAll(database, this.rows, this.table.getTableName());
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
}
