package com.meltelio.storage.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.meltelio.storage.DbRetryUtil;

import javax.annotation.Nullable;

/**
 * SyncableTableInItsOwnDatabase.updateRowValues: updates the one row that the selection picks, and adds it
 * when there is none; a selection that picks several rows is an error.
 */
final class UpdateRowTask implements DbRetryUtil.Callable<Void> {
    private final SyncableTableInItsOwnDatabase table;
    private final String selection;
    @Nullable private final String[] selectionArgs;
    private final ContentValues values;

    UpdateRowTask(SyncableTableInItsOwnDatabase table, String selection, @Nullable String[] selectionArgs,
            ContentValues values) {
        this.table = table;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.values = values;
    }

    @Override
    public Void call() {
        SQLiteDatabase database = table.getWritableDatabase();
        database.beginTransaction();
        try {
            int updated = database.update(table.getTableName(), values, selection, selectionArgs);
            if (updated > 1) {
                throw new SyncableTableInItsOwnDatabase.RowNotUniqueException();
            }
            if (updated == 0) {
                database.insertOrThrow(table.getTableName(), null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return null;
    }
}
