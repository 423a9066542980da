package com.meltelio.storage.table;

import android.database.sqlite.SQLiteDatabase;

import com.meltelio.storage.SyncableTableHelper;

/**
 * SyncableTableInItsOwnDatabase: hands its own database to the row queries of SyncableTableHelper.
 */
final class CursorRowMapper implements SyncableTableHelper.DbProvider {
    private final SyncableTableInItsOwnDatabase table;

    CursorRowMapper(SyncableTableInItsOwnDatabase table) {
        this.table = table;
    }

    @Override
    public SQLiteDatabase get() {
        return table.getWritableDatabase();
    }

    @Override
    public void cleanup(SQLiteDatabase database) {
    }
}
