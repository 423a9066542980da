package com.meltelio.storage.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;
import com.meltelio.storage.DatabaseWrapper;
import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.SyncableEntry;
import com.meltelio.storage.SyncableTableHelper;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.utils.CsvUtils;
import com.meltelio.utils.SqlUtils;

import java.io.IOException;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.LocalDate;

/**
 * A syncable table in the app's shared database (DatabaseWrapper). A row's day comes from its date
 * column: SQL date text, or epoch milliseconds when the table is timestamp based, counted in the table's
 * time zone offset.
 */
public abstract class SyncableTableInSharedDatabase implements SyncableTable, DatabaseTable {
    protected final Context context;
    protected final DatabaseWrapper databaseWrapper;
    protected final DbRetryUtil retryUtil;
    private final boolean syncable;

    protected SyncableTableInSharedDatabase(Context context, DatabaseWrapper databaseWrapper, DbRetryUtil retryUtil,
            boolean syncable) {
        this.context = context;
        this.databaseWrapper = databaseWrapper;
        this.retryUtil = retryUtil;
        this.syncable = syncable;
    }

    public abstract String[][] getTableFields();

    /** Runs after the table is created. */
    protected void onCreateTable() {
    }

    protected String getDateColumnName() {
        return "date";
    }

    /** Throws when the table has no date column to query days by. */
    protected void ensureDateSupport() {
        for (String[] field : getTableFields()) {
            if (field[0].equals(getDateColumnName())) {
                return;
            }
        }
        throw new UnsupportedOperationException(getTableName() + " has no column " + getDateColumnName());
    }

    protected boolean isTimestampBased() {
        return false;
    }

    protected Duration getTimeZone() {
        return Duration.ZERO;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(SqlUtils.buildCreateTableStatement(getTableName(), getTableFields()));
        onCreateTable();
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public long getRowCount() {
        return DatabaseUtils.queryNumEntries(getDatabase(), getTableName());
    }

    protected SQLiteDatabase getDatabase() {
        return databaseWrapper.getDatabase();
    }

    protected void insertRow(ContentValues values) {
        retryUtil.retry(() -> getDatabase().insertOrThrow(getTableName(), null, values), getDatabase());
    }

    protected void addValuesAndFlush(ContentValues values) {
        insertRow(values);
    }

    @Override
    public boolean isTimezoneSyncRequired() {
        return false;
    }

    @Override
    public boolean validToSync() {
        return syncable;
    }

    @Override
    public List<SyncableRow> getAllUnsynchedRows() {
        return new SyncableTableHelper(retryUtil).getOrderedUnsyncedRows(this, Optional.<Integer>absent(), sharedDatabase());
    }

    @Override
    public List<SyncableRow> getOrderedRowsWithLimit(int limit) {
        return new SyncableTableHelper(retryUtil).getOrderedUnsyncedRows(this, Optional.of(limit), sharedDatabase());
    }

    private SyncableTableHelper.DbProvider sharedDatabase() {
        return new SyncableTableHelper.DbProvider() {
            @Override
            public void cleanup(SQLiteDatabase database) {
            }

            @Override
            public SQLiteDatabase get() {
                return getDatabase();
            }
        };
    }

    /** The SQL expression of a row's day, "yyyy-MM-dd". */
    String dayExpression() {
        ensureDateSupport();
        if (isTimestampBased()) {
            return "date((" + getDateColumnName() + " + " + getTimeZone().getMillis() + ") / 1000, 'unixepoch')";
        }
        return "date(" + getDateColumnName() + ")";
    }

    @Override
    public List<? extends SyncableEntry> getUnsyncedEntriesForDate(String date, int limit, boolean syncSelected) {
        return retryUtil.retry(new UnsyncedEntriesForDateQuery(this, date, syncSelected, limit));
    }

    @Override
    public List<String> getUnsyncedDatesSince(LocalDate since) {
        return retryUtil.retry(new UnsyncedDatesSinceQuery(this, since));
    }

    @Override
    public void markEntriesSynced(List<? extends SyncableEntry> entries) {
        retryUtil.retry(new MarkEntriesSyncedTask(this, entries));
    }

    @Override
    public void removeSyncedRows() {
        retryUtil.retry(new RemoveSyncedRowsTask(this));
    }

    @Override
    public byte[] serializeToWebApiCsv(List<SyncableRow> entries, String imei, String meid) throws IOException {
        return CsvUtils.serializeRowsToCsv(entries, (row, writer) -> writer.writeNext(row.getFieldsForWebApi(imei, meid)), true);
    }

    @Override
    public byte[] serializeToMarauderCsv(List<? extends SyncableEntry> entries) throws IOException {
        return CsvUtils.<SyncableEntry>serializeRowsToCsv(entries, (entry, writer) -> writer.writeNext(entry.getCsvFieldsForMarauder()), false);
    }
}
