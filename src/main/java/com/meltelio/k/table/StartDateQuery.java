package com.meltelio.k.table;

import android.database.Cursor;

import com.meltelio.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class StartDateQuery implements Callable<List<String>> {

  final UsageTableBase owner;
  final org.joda.time.Instant range;

  StartDateQuery(UsageTableBase owner, org.joda.time.Instant rangeStart) {
    this.owner = owner;
    range = rangeStart;
  }

  @Override
  public final List<String> call() {
    return queryStartDates();
  }

  private List<String> queryStartDates() {
    Cursor cursor = null;
    try {
      String startColumnName = "start_date";
      final String dateSelect =
          owner.isDateBased()
          ? "DATE(DATETIME(" + owner.getDateColumn() + " / 1000, 'unixepoch', 'start of day')) AS "
            + startColumnName
          : "DATE(" + owner.getDateColumn() + ") AS " + startColumnName;
      cursor = owner.getWritableDatabase().query(
          true, // DISTINCT
          owner.getTableName(),
          new String[] { dateSelect },
          "synced=0 AND " + owner.getDateColumn() + " > ?",
          new String[] {
            owner.isDateBased() ? String.valueOf(range.getMillis()) : DateUtils.formatDateTime(range.toDateTime())
          },
          null,
          null,
          null,
          null);
      int startDateIndex = cursor.getColumnIndexOrThrow(startColumnName);
      List<String> startDates = new ArrayList<String>();
      while (cursor.moveToNext()) {
        startDates.add(cursor.getString(startDateIndex));
      }
      return startDates;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
