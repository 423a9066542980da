package com.meltelio.storage.table;

import com.meltelio.storage.DbRetryUtil;

/**
 * The syncable tables' removeSyncedRows: deletes the rows that are uploaded.
 */
final class RemoveSyncedRowsTask implements DbRetryUtil.Callable<Integer> {
    private final SyncableTable table;

    RemoveSyncedRowsTask(SyncableTable table) {
        this.table = table;
    }

    @Override
    public Integer call() {
        return SyncableTables.database(table).delete(table.getTableName(), "synced = 1", null);
    }
}
