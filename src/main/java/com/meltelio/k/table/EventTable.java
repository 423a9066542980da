package com.meltelio.k.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.Iterables;
import com.meltelio.cache.DatabaseHelper;
import com.meltelio.cache.DbThreadRunner;
import com.meltelio.cache.SqliteUtil;
import com.meltelio.cache.record.SyncedRecord;
import com.meltelio.utils.DateUtils;

public abstract class EventTable extends UsageTableBase {

  private static final String[][] COLUMNS = {
      { "id", "INTEGER PRIMARY KEY AUTOINCREMENT" },
      { "synced", "INTEGER" },
      { "date", "DATETIME" },
      { "timestamp_ms", "INTEGER" },
      { "uptime_ms", "INTEGER" },
      { "event_type", "TEXT" },
      { "extra", "TEXT" },
  };

  protected final com.google.gson.Gson gson;

  public EventTable(
      Context context,
      DatabaseHelper dbHelper,
      com.google.gson.Gson gson,
      DbThreadRunner runner) {
    super(context, dbHelper, runner, true);
    this.gson = gson;
  }

  @Override
  public final String[][] getColumnDefinitions() {
    return COLUMNS;
  }

  @Override
  protected final void checkDateSupport() {
  }

  @Override
  public final SyncedRecord parseRow(Cursor cursor) {
    return new EventRow(this, cursor);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    super.onUpgrade(db, oldVersion, newVersion);
    if (oldVersion < 40) {
      if (!SqliteUtil.hasColumn(db, getTableName(), "uptime_ms")) {
        db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN uptime_ms INTEGER DEFAULT 0");
      }
    }
  }

  public final synchronized void insertEvent(EventRecord record) {
    enqueue(toContentValues(record));
  }

  public final synchronized void removeEvent(EventRecord record) {
    enqueueAndCheck(toContentValues(record));
  }

  public final void insertEvents(Iterable<EventRecord> records) {
    executor.run(new InsertEventsTask(this, records));
  }

  //
  // Helpers
  //

  static ContentValues toContentValues(final EventRecord record) {
    ContentValues values = new ContentValues();
    values.put("synced", 0);
    values.put("date", DateUtils.formatDateTime(record.time.toDateTime()));
    values.put("timestamp_ms", record.time.getMillis());
    values.put("uptime_ms", record.uptimeMs);
    values.put("event_type", record.type);
    values.put("extra", record.extra);
    return values;
  }

  protected static Iterable<ContentValues> toContentValuesList(Iterable<EventRecord> records) {
    return Iterables.transform(records, new EventToValuesFunction());
  }

}
