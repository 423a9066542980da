package com.meltelio.k.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltelio.cache.DatabaseHelper;
import com.meltelio.cache.DbThreadRunner;
import com.meltelio.cache.TableDefinition;
import com.meltelio.cache.TableSource;
import com.meltelio.cache.record.SyncedRecord;
import com.meltelio.utils.CsvSerializer;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.LocalDate;

/**
 * A table of the app's database whose rows are uploaded: the days that have unsynced rows, each day's
 * rows as CSV, then the rows marked synced. Its work runs through the database thread.
 */
public abstract class UsageTableBase extends TableHelper implements TableSource {

  protected final DbThreadRunner executor;
  private final boolean removeSyncedRows;

  /**
   * @param removeSyncedRows whether the periodic clean-up ({@link #onInit()}) deletes the rows that were
   *     uploaded; a table that keeps its rows for its own queries keeps them
   */
  public UsageTableBase(
      Context context,
      DatabaseHelper dbHelper,
      DbThreadRunner executor,
      boolean removeSyncedRows) {
    super(context, dbHelper);
    this.executor = executor;
    this.removeSyncedRows = removeSyncedRows;
  }

  public abstract SyncedRecord parseRow(Cursor cursor);

  /** Called before the table is read by day. */
  protected abstract void checkDateSupport();

  /** The column that dates a row. */
  protected String getDateColumn() {
    return "date";
  }

  /** Whether the date column holds epoch milliseconds (otherwise SQL date-times). */
  protected boolean isDateBased() {
    return false;
  }

  /**
   * How long a row of a table dated in milliseconds waits after its time before it is uploaded.
   */
  protected Duration getTimeZone() {
    return Duration.ZERO;
  }

  /** Inserts a row on the database thread. */
  protected final void enqueue(ContentValues values) {
    executor.run(new InsertRowTask(this, values, false));
  }

  /** Inserts a row on the database thread; a failed insert throws. */
  protected final void enqueueAndCheck(ContentValues values) {
    executor.run(new InsertRowTask(this, values, true));
  }

  /** The unsynced rows of a day ("yyyy-MM-dd", UTC) of a table dated in milliseconds. */
  final String buildRangeFilter(String date) {
    long dayStart = LocalDate.parse(date).toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
    long dayEnd = dayStart + Duration.standardDays(1L).getMillis();
    long latest = DateTimeUtils.currentTimeMillis() - getTimeZone().getMillis();
    String column = getDateColumn();
    return "synced=0 AND " + column + " >= " + dayStart + " AND " + column + " < " + dayEnd
        + " AND " + column + " <= " + latest;
  }

  /** The unsynced rows of a day ("yyyy-MM-dd") of a table dated by SQL date-times. */
  final String buildDateFilter(String date) {
    return "synced=0 AND DATE(" + getDateColumn() + ") = '" + date + "'";
  }

  @Override
  public List<String> listTableNames(Instant after) {
    checkDateSupport();
    return executor.runWithRetry(new StartDateQuery(this, after));
  }

  @Override
  public List<TableDefinition> loadTable(String date) {
    checkDateSupport();
    return executor.runWithRetry(new PendingRowsQuery(this, date));
  }

  @Override
  public byte[] serialize(List<? extends TableDefinition> items) throws IOException {
    return CsvSerializer.toCsvBytes(
        Collections.<TableDefinition>unmodifiableList(items), new RowColumnsWriter());
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public void saveRows(List<? extends TableDefinition> items) {
    executor.run(new MarkSyncedTask(this, items));
  }

  /** The periodic clean-up: deletes the uploaded rows, unless the table keeps them. */
  @Override
  public void onInit() {
    if (removeSyncedRows) {
      executor.run(new RemoveSyncedTask(this));
    }
  }
}
