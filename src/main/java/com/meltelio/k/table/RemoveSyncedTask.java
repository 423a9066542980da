package com.meltelio.k.table;

/**
 * UsageTableBase.onInit: deletes the rows that were uploaded.
 */
final class RemoveSyncedTask implements Runnable {

  final UsageTableBase table;

  RemoveSyncedTask(UsageTableBase table) {
    this.table = table;
  }

  @Override
  public final void run() {
    table.getWritableDatabase().delete(table.getTableName(), "synced = 1", null);
  }
}
