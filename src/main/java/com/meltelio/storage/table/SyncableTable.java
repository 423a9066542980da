package com.meltelio.storage.table;

import android.database.Cursor;

import com.meltelio.storage.SyncableEntity;
import com.meltelio.storage.row.SyncableRow;

import java.io.IOException;
import java.util.List;

/**
 * A table whose rows are uploaded: a row is unsynced (synced = 0) until markEntriesSynced.
 */
public interface SyncableTable extends SyncableEntity {
    String getTableName();

    SyncableRow cursorToRow(Cursor cursor);

    boolean isTimezoneSyncRequired();

    List<SyncableRow> getAllUnsynchedRows();

    List<SyncableRow> getOrderedRowsWithLimit(int limit);

    void removeSyncedRows();

    byte[] serializeToWebApiCsv(List<SyncableRow> entries, String imei, String meid) throws IOException;
}
