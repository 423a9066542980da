package com.meltelio.k.table;

import android.content.ContentValues;

/**
 * UsageTableBase.enqueue and enqueueAndCheck: inserts one row.
 */
final class InsertRowTask implements Runnable {

  final UsageTableBase table;
  final ContentValues values;
  final boolean checked;

  InsertRowTask(UsageTableBase table, ContentValues values, boolean checked) {
    this.table = table;
    this.values = values;
    this.checked = checked;
  }

  @Override
  public final void run() {
    if (checked) {
      table.getWritableDatabase().insertOrThrow(table.getTableName(), null, values);
    } else {
      table.getWritableDatabase().insert(table.getTableName(), null, values);
    }
  }
}
