package com.meltelio.storage.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.row.SyncableRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The syncable tables' getUnsyncedEntriesForDate: up to max unsynced rows of one day, marked synced at once when syncSelected is set.
 */
final class UnsyncedEntriesForDateQuery implements DbRetryUtil.Callable<List<SyncableRow>> {
    private final SyncableTable table;
    private final String entryDate;
    private final boolean syncSelected;
    private final int max;

    UnsyncedEntriesForDateQuery(SyncableTable table, String entryDate, boolean syncSelected, int max) {
        this.table = table;
        this.entryDate = entryDate;
        this.syncSelected = syncSelected;
        this.max = max;
    }

    @Override
    public List<SyncableRow> call() {
        SQLiteDatabase database = SyncableTables.database(table);
        List<SyncableRow> rows = new ArrayList<>();
        Cursor cursor = database.query(table.getTableName(), null,
                "synced = 0 AND " + SyncableTables.dayExpression(table) + " = ?",
                new String[] {entryDate}, null, null, "id ASC", Integer.toString(max));
        try {
            while (cursor.moveToNext()) {
                rows.add(table.cursorToRow(cursor));
            }
        } finally {
            cursor.close();
        }
        if (syncSelected && !rows.isEmpty()) {
            new MarkEntriesSyncedTask(table, rows).call();
        }
        return rows;
    }
}
