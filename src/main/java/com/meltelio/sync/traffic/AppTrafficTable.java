/*
 * Serves as the base for app traffic tables whose subclass supplies the table name. It defines a
 * shared schema of times, app name and foreground/background receive and transmit byte counts, and
 * builds insertable ContentValues for that schema. Writes and reads go to the database executor as
 * task objects: replaceAll swaps the whole contents through ReplaceRowsTask, and getSnapshot reads
 * one day's rows back through QuerySnapshotTask.
 */
package com.meltelio.sync.traffic;

import android.content.ContentValues;
import android.content.Context;

import com.meltelio.cache.DatabaseHelper;
import com.meltelio.cache.DbThreadRunner;
import com.meltelio.k.table.TableHelper;
import com.meltelio.utils.DateUtils;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;

import org.joda.time.DateTime;

public abstract class AppTrafficTable extends TableHelper {
    private DbThreadRunner databaseExecutor;

    public AppTrafficTable(Context context, DbThreadRunner dbExecutor, DatabaseHelper helper) {
        super(context, helper);
        this.databaseExecutor = dbExecutor;
    }

    @Override
    public abstract String getTableName();

    /**
     * These names, spelling included, are repeated in buildValues and QuerySnapshotTask; renaming
     * one without the others breaks inserts or reads.
     */
    private static final String[][] columns = {
        {"id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
        {"synced", "INTEGER"},
        {"start_time", "DATETIME"},
        {"end_time", "DATETIME"},
        {"app_name", "TEXT"},
        {"bytes_foreground_rx", "INTEGER"},
        {"bytes_foreground_tx", "INTEGER"},
        {"bytes_bacgrkound_rx", "INTEGER"},
        {"bytes_bacgrkound_tx", "INTEGER"},
    };

    @Override
    public final String[][] getColumnDefinitions() {
        return columns;
    }

    public static ContentValues buildValues(DateTime startTime, DateTime endTime, String app, long fgRx, long fgTx, long bgRx, long bgTx) {
        ContentValues values = new ContentValues();
        // Times are stored as DateUtils text, the same form QuerySnapshotTask matches and parses.
        values.put("start_time", DateUtils.formatDateTime(startTime));
        values.put("end_time", DateUtils.formatDateTime(endTime));
        values.put("app_name", app);
        values.put("bytes_foreground_rx", fgRx);
        values.put("bytes_foreground_tx", fgTx);
        values.put("bytes_bacgrkound_rx", bgRx);
        values.put("bytes_bacgrkound_tx", bgTx);

        return values;
    }

    public final void replaceAll(Iterable<ContentValues> rows) {
        databaseExecutor.run(new ReplaceRowsTask(this, rows));
    }

    /**
     * The long is epoch millis, which QuerySnapshotTask rounds down to local midnight;
     * synchronized on this instance keeps getSnapshot calls one at a time.
     */
    public final synchronized MeltelioNetworkStatsManager.NetworkStatsSnapshot getSnapshot(long cursor) {
        return databaseExecutor.runWithRetry(new QuerySnapshotTask(this, cursor));
    }
}
