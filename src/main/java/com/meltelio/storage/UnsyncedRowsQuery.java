package com.meltelio.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.SyncableTable;

import java.util.ArrayList;
import java.util.List;

/**
 * SyncableTableHelper.getOrderedUnsyncedRows: a table's unsynced rows in id order, up to the limit.
 */
final class UnsyncedRowsQuery implements DbRetryUtil.Callable<List<SyncableRow>> {
    private final SyncableTableHelper helper;
    private final Optional<Integer> limit;
    private final SyncableTableHelper.DbProvider dbProvider;
    private final SyncableTable table;

    UnsyncedRowsQuery(SyncableTableHelper helper, Optional<Integer> limit, SyncableTableHelper.DbProvider dbProvider,
            SyncableTable table) {
        this.helper = helper;
        this.limit = limit;
        this.dbProvider = dbProvider;
        this.table = table;
    }

    @Override
    public List<SyncableRow> call() {
        SQLiteDatabase database = dbProvider.get();
        try {
            Cursor cursor = database.query(table.getTableName(), null, "synced = 0", null, null, null, "id ASC",
                    limit.isPresent() ? limit.get().toString() : null);
            try {
                List<SyncableRow> rows = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    rows.add(table.cursorToRow(cursor));
                }
                return rows;
            } finally {
                cursor.close();
            }
        } finally {
            dbProvider.cleanup(database);
        }
    }
}
