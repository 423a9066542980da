package com.meltelio.k.table;

import android.content.ContentValues;

import com.meltelio.cache.SqliteUtil;

final class InsertValuesTask implements Runnable {

  final AppInstallationTable table;
  final Iterable<ContentValues> values;

  InsertValuesTask(AppInstallationTable table, Iterable<ContentValues> values) {
    this.table = table;
    this.values = values;
  }

  @Override
  public final void run() {
    SqliteUtil.insertAll(table.getWritableDatabase(), values, table.getTableName());
  }
}
