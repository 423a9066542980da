/*
 * Stores per-app traffic samples in the extreme_app_traffic table of a shared database. Every row
 * is built by one static helper that sets synced to 0, converts byte counts to kilobytes and
 * booleans to 0/1. Single rows go in through a synchronized insert, and a bulk path writes random
 * filler rows. Columns added in later schema versions are added in onUpgrade after the base class
 * upgrade runs.
 */
package com.meltelio.storage.table.traffic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.Lists;
import com.meltelio.storage.DatabaseWrapper;
import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.DbUtils;
import com.meltelio.storage.row.ExtremeAppTrafficRow;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.SyncableTableInSharedDatabase;
import com.meltelio.utils.SqlUtils;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class ExtremeAppTrafficTable extends SyncableTableInSharedDatabase {

    /**
     * Column definitions returned by getTableFields; app_name and wifi_on are also added by
     * onUpgrade for older databases, so a new column here needs a matching ALTER step there.
     */
    private static final String[][] COLUMNS = new String[][] {
        {"id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
        {"synced", "INTEGER"},
        {"date", "DATETIME"},
        {"time", "INTEGER"},
        {"tx_kbs", "INTEGER"},
        {"rx_kbs", "INTEGER"},
        {"is_service", "INTEGER"},
        {"app_name", "STRING"},
        {"wifi_on", "INTEGER"}
    };

    @Inject
    @com.facebook.ultralight.Inject
    public ExtremeAppTrafficTable(Context context, DatabaseWrapper databaseWrapper, DbRetryUtil dbRetryUtil) {
        super(context, databaseWrapper, dbRetryUtil, true);
    }

    @Override
    protected final void onCreateTable() {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // For example, oldVersion 45 gets both ALTERs, 47 gets only wifi_on, and anything below 44
        // gets neither.
        if (oldVersion<47 && oldVersion>=44) {
            db.execSQL("ALTER TABLE extreme_app_traffic ADD app_name STRING");
        }
        if (oldVersion<48 && oldVersion>=44) {
            db.execSQL("ALTER TABLE extreme_app_traffic ADD wifi_on INTEGER");
        }
    }

    @Override
    public SyncableRow cursorToRow(Cursor cursor) {
        return new ExtremeAppTrafficRow(cursor);
    }

    @Override
    public String getTableName() {
        return "extreme_app_traffic";
    }

    @Override
    public String[][] getTableFields() {
        return COLUMNS;
    }

    /**
     * Synchronized, so concurrent callers on one table instance insert one row at a time.
     */
    public synchronized void addExtremeAppTrafficRow(long timeStamp, long rxBytes, long txBytes, boolean isService, String appName, boolean wifiOn) {
        ContentValues rowValues = buildRowValues(timeStamp, rxBytes, txBytes, isService, appName, wifiOn);
        insertRow(rowValues);
    }


    public void addRandomEntries() {
        Random random = new Random();
        List<ContentValues> contentValues = Lists.newArrayList();
        // The inclusive bound yields 2049 rows, each stamped with the current time, inserted in
        // one addManyEntries call.
        for (int i = 0; i <= 2048;i++) {
            contentValues.add(buildRowValues(org.joda.time.DateTime.now().getMillis(), random.nextInt(5000), random.nextInt(5000), random.nextBoolean(), "randomApp", true));
        }

        DbUtils.addManyEntries(getDatabase(), contentValues, retryUtil, "extreme_app_traffic");

    }

    /**
     * Both date and time come from timeStamp: date as an SQL date string, time as raw
     * milliseconds.
     */
    private static ContentValues buildRowValues(long timeStamp, long rxBytes, long txBytes, boolean isService, String appName, boolean wifiOn) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("synced", 0);
        contentValues.put("date", SqlUtils.toSqlDateString(new org.joda.time.DateTime(timeStamp)));
        contentValues.put("time", timeStamp);
        // Integer division truncates: 2047 bytes stores 1, and anything under 1024 bytes stores 0.
        contentValues.put("tx_kbs", txBytes / 1024);
        contentValues.put("rx_kbs", rxBytes / 1024);
        contentValues.put("is_service", isService ? 1 : 0);
        contentValues.put("app_name", appName);
        contentValues.put("wifi_on", wifiOn?1:0);
        return contentValues;
    }


}
