package com.meltelio.k.table;

import android.database.Cursor;

import com.meltelio.cache.TableDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class PendingRowsQuery implements Callable<List<TableDefinition>> {

  final UsageTableBase owner;
  final String dateStart;
  final boolean orderAsc;
  final int maxCount;

  PendingRowsQuery(UsageTableBase owner, String dateStart) {
    this.owner = owner;
    this.dateStart = dateStart;
    this.orderAsc = true;
    this.maxCount = 1024;
  }

  @Override
  public final List<TableDefinition> call() {
    return queryRows();
  }

  private List<TableDefinition> queryRows() {
    Cursor cursor = null;

    try {
      String[] arguments = null;
      String groupOrder = null;
      String limit = String.valueOf(maxCount);
      String sortOrder = orderAsc ? "id" : null;
      cursor = owner.getWritableDatabase().query(
          owner.getTableName(),
          null,  // columns
          owner.isDateBased() ? owner.buildRangeFilter(dateStart) : owner.buildDateFilter(dateStart),
          arguments,
          groupOrder,
          null,  // having
          sortOrder,
          limit);

      List<TableDefinition> rows = new ArrayList<TableDefinition>();
      while (cursor.moveToNext()) {
        TableDefinition row = owner.parseRow(cursor);
        rows.add(row);
      }
      return rows;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

}
