package com.meltelio.storage.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.meltelio.storage.DatabaseWrapper;
import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.row.SyncableRow;

/**
 * The app's own performance reports: what each collector measured over a period, as JSON, with the
 * process's start time and the VPN states of the period.
 */
public class PerfInstrumentationTable extends SyncableTableInSharedDatabase {
    private static final String[][] COLUMNS = {
        {"id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
        {"synced", "INTEGER"},
        {"metric", "TEXT"},
        {"data", "TEXT"},
        {"start_time", "BIGINT"},
        {"end_time", "BIGINT"},
        {"process_start_time", "BIGINT"},
        {"local_vpn", "INTEGER"},
        {"remote_vpn", "INTEGER"}};

    /** What a collector measures. */
    public enum PerfMetric {
        CPU,
        MEMORY,
        DEVICE_BATTERY,
        COLD_STARTS
    }

    private final Gson gson;
    private final long processStartTime;

    public PerfInstrumentationTable(Context context, DatabaseWrapper databaseWrapper, Gson gson, DbRetryUtil retryUtil,
            long processStartTime) {
        super(context, databaseWrapper, retryUtil, true);
        this.gson = gson;
        this.processStartTime = processStartTime;
    }

    @Override
    public String getTableName() {
        return "perf_instrumentation";
    }

    @Override
    public String[][] getTableFields() {
        return COLUMNS;
    }

    @Override
    protected String getDateColumnName() {
        return "end_time";
    }

    @Override
    protected boolean isTimestampBased() {
        return true;
    }

    @Override
    public SyncableRow cursorToRow(Cursor cursor) {
        return new Row(cursor);
    }

    /** Records what a collector measured between startTime and endTime (ms). */
    public void addMetric(PerfMetric metric, JsonElement data, long startTime, long endTime, boolean localVpnOn,
            boolean remoteVpnOn) {
        ContentValues values = new ContentValues(8);
        values.put("synced", 0);
        values.put("metric", metric.name());
        values.put("data", gson.toJson(data));
        values.put("start_time", startTime);
        values.put("end_time", endTime);
        values.put("process_start_time", processStartTime);
        values.put("local_vpn", localVpnOn);
        values.put("remote_vpn", remoteVpnOn);
        insertRow(values);
    }

    /** A row of the table. */
    public static class Row extends SyncableRow {
        public final PerfMetric metric;
        public final String data;
        public final long startTime;
        public final long endTime;
        public final long processStartTime;
        public final boolean localVpn;
        public final boolean remoteVpn;

        Row(Cursor cursor) {
            super(cursor);
            this.metric = PerfMetric.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("metric")));
            this.data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
            this.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
            this.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
            this.processStartTime = cursor.getLong(cursor.getColumnIndexOrThrow("process_start_time"));
            this.localVpn = cursor.getInt(cursor.getColumnIndexOrThrow("local_vpn")) != 0;
            this.remoteVpn = cursor.getInt(cursor.getColumnIndexOrThrow("remote_vpn")) != 0;
        }

        @Override
        public String[] getCsvFieldsForMarauder() {
            return new String[] {metric.name(), data, Long.toString(startTime), Long.toString(endTime),
                Long.toString(processStartTime), localVpn ? "1" : "0", remoteVpn ? "1" : "0"};
        }
    }
}
