package com.meltelio.storage.table;

import android.database.Cursor;

import com.meltelio.storage.DbRetryUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * The syncable tables' getUnsyncedDatesSince: the days ("yyyy-MM-dd") that have unsynced rows,
 * from the given day on, in order.
 */
final class UnsyncedDatesSinceQuery implements DbRetryUtil.Callable<List<String>> {
    private final SyncableTable table;
    private final LocalDate since;

    UnsyncedDatesSinceQuery(SyncableTable table, LocalDate since) {
        this.table = table;
        this.since = since;
    }

    @Override
    public List<String> call() {
        String day = SyncableTables.dayExpression(table);
        Cursor cursor = SyncableTables.database(table).rawQuery(
                "SELECT DISTINCT " + day + " FROM " + table.getTableName()
                        + " WHERE synced = 0 AND " + day + " >= ? ORDER BY 1",
                new String[] {since.toString()});
        try {
            List<String> dates = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                dates.add(cursor.getString(0));
            }
            return dates;
        } finally {
            cursor.close();
        }
    }
}
