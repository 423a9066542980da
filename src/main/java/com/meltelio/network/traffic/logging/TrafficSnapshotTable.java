/*
 * Persists per-interface TrafficSnapshots in an SQLite table whose name is supplied at
 * construction, so one class can back several tables. Each row holds one package on one network
 * interface, with foreground and background rx/tx byte counts. setSnapshots flattens the map into
 * ContentValues and replaces every row in one transaction. getSnapshots runs a query through
 * DbRetryUtil, and readSnapshots rebuilds the map. The database handle is fetched from
 * DatabaseWrapper on each use.
 */
package com.meltelio.network.traffic.logging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.inject.Assisted;
import com.facebook.ultralight.Inject;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Iterables;
import com.google.common.collect.ImmutableList;
import com.meltelio.network.traffic.AppInteractivityUsage;
import com.meltelio.network.traffic.AppUsage;
import com.meltelio.network.traffic.NetworkInterface;
import com.meltelio.storage.DatabaseWrapper;
import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.DbUtils;
import com.meltelio.storage.table.DatabaseTable;
import com.meltelio.utils.SqlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class TrafficSnapshotTable implements DatabaseTable {
    /**
     * Column definitions fed to buildCreateTableStatement in onCreate; SQLite assigns id because
     * usageToContentValues never sets it.
     */
    private static final String[][] tableFields = new String[][]{new String[]{"id", "INTEGER PRIMARY KEY AUTOINCREMENT"}, new String[]{"synced", "INTEGER"}, new String[]{"app_name", "TEXT"}, new String[]{"bytes_foreground_rx", "INTEGER"}, new String[]{"bytes_foreground_tx", "INTEGER"}, new String[]{"bytes_background_rx", "INTEGER"}, new String[]{"bytes_background_tx", "INTEGER"}, new String[]{"network_interface", "TEXT"}};
    private final DbRetryUtil retryUtil;
    private final String tableName;

    @Inject
    public TrafficSnapshotTable(Context context, @Assisted String tableName, DatabaseWrapper databaseWrapper, DbRetryUtil retryUtil) {
        this.databaseWrapper = databaseWrapper;
        this.retryUtil = retryUtil;
        this.tableName = tableName;
    }

    @Override
    public String getTableName() {
        return this.tableName;
    }

    @Override
    public String[][] getTableFields() {
        return tableFields;
    }

    public ArrayList<NetworkInterface> getAllInterfaces() {
        return this.retryUtil.retry(new AllInterfacesQuery(this));
    }

    @Nullable
    public Map<NetworkInterface, TrafficSnapshot> getSnapshots() {
        return this.retryUtil.retry(new SnapshotsQuery(this));
    }

    public void setSnapshots(Map<NetworkInterface, TrafficSnapshot> snapshots) {
        replaceRows(toContentValues(snapshots));
    }

    /**
     * Deletes every row outside any transaction; the null where clause matches all rows.
     */
    public void clearSnapshots() {
        getDatabase().delete(getTableName(), null, null);
    }

    @VisibleForTesting
    private Iterable<ContentValues> toContentValues(Map<NetworkInterface, TrafficSnapshot> snapshots) {
        List<ContentValues> result = new ArrayList();
        for (Map.Entry<NetworkInterface, TrafficSnapshot> storedSnapshotForNetwork : snapshots.entrySet()) {
            TrafficSnapshot snapshot = storedSnapshotForNetwork.getValue();
            NetworkInterface networkInterface = storedSnapshotForNetwork.getKey();
            // Iterables.transform is lazy, so ImmutableList.copyOf forces each usage entry through
            // UsageEntryToContentValuesFunction, tagged with this interface, before the rows are
            // added.
            result.addAll(ImmutableList.copyOf(Iterables.transform(snapshot.getImmutablePackageNameToUsage().entrySet(), new UsageEntryToContentValuesFunction(this, networkInterface))));
        }
        return result;
    }

    @VisibleForTesting
    static Map<NetworkInterface, TrafficSnapshot> readSnapshots(Cursor cursor) {
        Map<NetworkInterface, TrafficSnapshot> snapshots = new HashMap();
        // Reads columns by position, so the cursor must yield app_name, foreground rx, foreground
        // tx, background rx, background tx and network_interface in that order; an empty cursor
        // returns an empty map.
        while (cursor.moveToNext()) {
            String packageName = cursor.getString(0);
            long fgRx = cursor.getLong(1);
            long fgTx = cursor.getLong(2);
            long bgRx = cursor.getLong(3);
            long bgTx = cursor.getLong(4);
            // The stored text must be a name that NetworkInterface.valueOf accepts, matching the
            // name() written by usageToContentValues.
            NetworkInterface dataSourceType = NetworkInterface.valueOf(cursor.getString(5));
            TrafficSnapshot existingSnapshot = snapshots.get(dataSourceType);
            if (existingSnapshot == null) {
                existingSnapshot = new TrafficSnapshot();
                snapshots.put(dataSourceType, existingSnapshot);
            }
            // Rows that repeat a package on the same interface are summed; AppInteractivityUsage
            // takes background before foreground.
            existingSnapshot.addAppInteractivityUsage(packageName, new AppInteractivityUsage(new AppUsage(bgRx, bgTx), new AppUsage(fgRx, fgTx)));
        }
        return snapshots;
    }

    /**
     * Inverse of one row as read by readSnapshots; the interface is stored by name.
     */
    static ContentValues usageToContentValues(String packageName, AppInteractivityUsage appInteractivityUsage, NetworkInterface dataSourceType) {
        ContentValues values = new ContentValues();
        values.put("app_name", packageName);
        AppUsage foregroundUsage = appInteractivityUsage.getFgUsage();
        values.put("bytes_foreground_rx", Long.valueOf(foregroundUsage.getRx()));
        values.put("bytes_foreground_tx", Long.valueOf(foregroundUsage.getTx()));
        AppUsage backgroundUsage = appInteractivityUsage.getBgUsage();
        values.put("bytes_background_rx", Long.valueOf(backgroundUsage.getRx()));
        values.put("bytes_background_tx", Long.valueOf(backgroundUsage.getTx()));
        values.put("network_interface", dataSourceType.name());
        return values;
    }

    private void replaceRows(Iterable<ContentValues> snapshots) {
        SQLiteDatabase sqLiteDb = getDatabase();
        sqLiteDb.beginTransaction();
        try {
            // The delete runs inside the transaction, so a failed insert also rolls back the
            // delete and the previous rows stay intact; an empty input just empties the table.
            sqLiteDb.delete(getTableName(), null, null);
            DbUtils.addManyEntriesWithoutTransaction(sqLiteDb, snapshots, this.retryUtil, getTableName());
            sqLiteDb.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise everything
            // since beginTransaction is rolled back.
            if (sqLiteDb.inTransaction()) {
                sqLiteDb.endTransaction();
            }
        }
    }

    private final DatabaseWrapper databaseWrapper;

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(SqlUtils.buildCreateTableStatement(getTableName(), getTableFields()));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public long getRowCount() {
        return DatabaseUtils.queryNumEntries(getDatabase(), getTableName());
    }

    SQLiteDatabase getDatabase() {
        return this.databaseWrapper.getDatabase();
    }
}
