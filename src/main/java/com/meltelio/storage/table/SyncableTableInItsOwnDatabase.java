/*
 * Stores syncable rows in a table that has a SQLite database file to itself, with the open helper
 * creating that table from the subclass's field definitions. Reads of unsynced rows go through
 * SyncableTableHelper with a cursor mapper bound to this table. Other queries and all writes are
 * wrapped in task objects that dbRetryUtil runs, so failures can be retried. Most database entry
 * points are synchronized on the instance, so those calls never overlap. Subclasses supply the
 * table name, the column definitions and the mapping from a cursor to a row.
 */
package com.meltelio.storage.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.base.Optional;
import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.SyncableEntry;
import com.meltelio.storage.SyncableTableHelper;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.utils.CsvUtils;
import com.meltelio.utils.SqlUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public abstract class SyncableTableInItsOwnDatabase extends SQLiteOpenHelper implements SyncableTable {
  protected final Context context;
  protected final DbRetryUtil dbRetryUtil;

  @Override
  public abstract SyncableRow cursorToRow(Cursor cursor);

  public abstract String[][] getTableFields();

  @Override
  public abstract String getTableName();

  public SyncableTableInItsOwnDatabase(Context context, DbRetryUtil dbRetryUtil, String databaseName, int version) {
    // A null cursor factory selects Android's default cursors; the database file is opened or
    // created lazily on first access, not here.
    super(context, databaseName, null, version);
    this.context = context;
    this.dbRetryUtil = dbRetryUtil;
  }

  @Override
  public boolean isTimezoneSyncRequired() {
    return false;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Runs only when the database file is first created, so the schema comes from whatever
    // getTableFields returns at that moment.
    db.execSQL(SqlUtils.buildCreateTableStatement(getTableName(), getTableFields()));
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  @Override
  public synchronized List<SyncableRow> getAllUnsynchedRows() {
    // An absent limit asks the helper for every unsynced row rather than a bounded page.
    return loadRows(Optional.absent());
  }

  @Override
  public List<SyncableRow> getOrderedRowsWithLimit(int limit) {
    return loadRows(Optional.of(Integer.valueOf(limit)));
  }

  private List<SyncableRow> loadRows(Optional<Integer> limit) {
    return new SyncableTableHelper(this.dbRetryUtil).getOrderedUnsyncedRows(this, limit, new CursorRowMapper(this));
  }

  @Override
  public synchronized List<? extends SyncableEntry> getUnsyncedEntriesForDate(String entryDate, int max, boolean syncSelected) {
    return this.dbRetryUtil.retry(new UnsyncedEntriesForDateQuery(this, entryDate, syncSelected, max));
  }

  @Override
  public synchronized List<String> getUnsyncedDatesSince(org.joda.time.LocalDate sinceUtc) {
    return this.dbRetryUtil.retry(new UnsyncedDatesSinceQuery(this, sinceUtc));
  }

  @Override
  public synchronized void markEntriesSynced(List<? extends SyncableEntry> entries) {
    this.dbRetryUtil.retry(new MarkEntriesSyncedTask(this, entries));
  }

  /** Joins the ids of the given entries into a comma-separated list. */
  protected static String joinIds(List<? extends SyncableEntry> entries) {
    // Builds the list by appending every id but the last with a trailing comma, then the last
    // alone: ids 3, 7, 9 give "3,7,9", one id gives "7", and an empty list gives an empty string.
    String result = "";
    if (entries.size() == 0) {
      return result;
    }
    for (int i = 0; i < entries.size() - 1; i++) {
      result = new StringBuilder().append(result).append(entries.get(i).getId()).append(",").toString();
    }
    return new StringBuilder().append(result).append(entries.get(entries.size() - 1).getId()).toString();
  }

  @Override
  public synchronized void removeSyncedRows() {
    this.dbRetryUtil.retry(new RemoveSyncedRowsTask(this));
  }

  @Override
  public byte[] serializeToWebApiCsv(List<SyncableRow> entries, String imei, String meid) throws IOException {
    return CsvUtils.serializeRowsToCsv(entries, new WebApiCsvSerializer(this, imei, meid), true);
  }

  @Override
  public byte[] serializeToMarauderCsv(List<? extends SyncableEntry> entries) throws IOException {
    return CsvUtils.serializeRowsToCsv(entries, new MarauderCsvSerializer(this), false);
  }

  @Override
  public boolean validToSync() {
    return true;
  }

  protected final synchronized void updateRowValues(String rowId, ContentValues cv) {
    this.dbRetryUtil.retry(new UpdateRowTask(this, rowId, null, cv));
  }

  private boolean hasField(String fieldName) {
    boolean found = false;
    String[][] tableFields = getTableFields();
    for (String[] field : tableFields) {
      // The first element of each field definition is the column name, compared ignoring case as
      // SQL identifiers are.
      if (field[0].equalsIgnoreCase(fieldName)) {
        found = true;
        break;
      }
    }
    return found;
  }

  protected final void setFieldDate(Date date, String fieldName) {
    // Validating the column first means an unknown name throws before any task reaches the retry
    // wrapper or the database.
    if (hasField(fieldName)) {
      this.dbRetryUtil.retry(new FieldDateUpdateTask(this, fieldName, date));
      return;
    }
    throw new RuntimeException(StringFormatUtil.formatStrLocaleSafe("couldn't find field '%s'", fieldName));
  }

  public static class RowNotUniqueException extends IllegalArgumentException {
    private static final long serialVersionUID = 5463841271816727771L;
  }
}
