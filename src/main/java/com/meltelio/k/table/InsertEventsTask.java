package com.meltelio.k.table;

import android.content.ContentValues;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.meltelio.cache.SqliteUtil;

final class InsertEventsTask implements Runnable {
  final EventTable table;
  final Iterable<EventRecord> records;

  InsertEventsTask(EventTable table, Iterable<EventRecord> records) {
    this.table = table;
    this.records = records;
  }

  @Override
  public final void run() {
    Iterable<ContentValues> values =
          Iterables.filter(EventTable.toContentValuesList(records), Predicates.notNull());
    SqliteUtil.insertAll(table.getWritableDatabase(), values, table.getTableName());
  }
}
