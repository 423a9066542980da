package com.meltelio.k.table;

import android.content.ContentValues;

import com.meltelio.cache.TableDefinition;

import java.util.List;

/**
 * UsageTableBase.saveRows: marks the uploaded rows synced.
 */
final class MarkSyncedTask implements Runnable {

  final UsageTableBase table;
  final List<? extends TableDefinition> rows;

  MarkSyncedTask(UsageTableBase table, List<? extends TableDefinition> rows) {
    this.table = table;
    this.rows = rows;
  }

  @Override
  public final void run() {
    if (rows.isEmpty()) {
      return;
    }
    StringBuilder ids = new StringBuilder();
    for (TableDefinition row : rows) {
      if (ids.length() > 0) {
        ids.append(',');
      }
      ids.append(row.getVersion());
    }
    ContentValues values = new ContentValues(1);
    values.put("synced", 1);
    table.getWritableDatabase().update(table.getTableName(), values, "id IN (" + ids + ")", null);
  }
}
