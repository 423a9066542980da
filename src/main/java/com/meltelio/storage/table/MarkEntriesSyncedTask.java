package com.meltelio.storage.table;

import android.content.ContentValues;

import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.SyncableEntry;

import java.util.List;

/**
 * The syncable tables' markEntriesSynced: sets synced = 1 on the given rows.
 */
final class MarkEntriesSyncedTask implements DbRetryUtil.Callable<Void> {
    private final SyncableTable table;
    private final List<? extends SyncableEntry> entries;

    MarkEntriesSyncedTask(SyncableTable table, List<? extends SyncableEntry> entries) {
        this.table = table;
        this.entries = entries;
    }

    @Override
    public Void call() {
        if (entries.isEmpty()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("synced", 1);
        SyncableTables.database(table).update(table.getTableName(), values,
                "id IN (" + SyncableTableInItsOwnDatabase.joinIds(entries) + ")", null);
        return null;
    }
}
