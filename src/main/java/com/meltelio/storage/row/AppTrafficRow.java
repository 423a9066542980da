/*
 * Holds one per-app traffic record read from the current cursor row and turns it into string
 * fields for upload; binary serialization is refused. The SyncableRow constructor reads id and
 * synced first, then this constructor reads the remaining named columns, so the cursor must
 * already sit on a row that contains all of them. Each counter is read as a long, and start_time
 * is converted from its SQL string through SqlUtils. The two field methods emit the same values in
 * the same order, the web API variant adding app version and installation id after the version.
 */
package com.meltelio.storage.row;

import android.database.Cursor;

import com.meltelio.utils.CsvUtils;
import com.meltelio.utils.SqlUtils;

import java.io.DataOutputStream;
import java.util.Date;

public class AppTrafficRow extends SyncableRow {

    public final Date startTime;
    public final int dataPlanId;
    public final String appName;
    public final long rxBytesMobile;
    public final long txBytesMobile;
    public final long rxBytesWifi;
    public final long txBytesWifi;
    public final long rxBytesForeground;
    public final long txBytesForeground;
    public final long rxBytesBackground;
    public final long txBytesBackground;
    public final int version;

    public AppTrafficRow(Cursor cursor) {
        super(cursor);
        this.startTime = SqlUtils.sqlDataToJavaDate(cursor.getString(cursor.getColumnIndexOrThrow("start_time")));
        this.dataPlanId = cursor.getInt(cursor.getColumnIndexOrThrow("data_plan_id"));
        this.appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
        this.rxBytesMobile = cursor.getLong(cursor.getColumnIndexOrThrow("rx_bytes_mobile"));
        this.txBytesMobile = cursor.getLong(cursor.getColumnIndexOrThrow("tx_bytes_mobile"));
        this.rxBytesWifi = cursor.getLong(cursor.getColumnIndexOrThrow("rx_bytes_wifi"));
        this.txBytesWifi = cursor.getLong(cursor.getColumnIndexOrThrow("tx_bytes_wifi"));
        this.rxBytesForeground = cursor.getLong(cursor.getColumnIndexOrThrow("rx_bytes_foreground"));
        this.txBytesForeground = cursor.getLong(cursor.getColumnIndexOrThrow("tx_bytes_foreground"));
        this.rxBytesBackground = cursor.getLong(cursor.getColumnIndexOrThrow("rx_bytes_background"));
        this.txBytesBackground = cursor.getLong(cursor.getColumnIndexOrThrow("tx_bytes_background"));
        this.version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
    }

    @Override
    public void serialize(DataOutputStream binaryStream) {
        // This row has no legacy binary form; any call fails with an AssertionError instead of
        // writing, so callers must use the field arrays.
        throw new AssertionError("This method shouldn't be used with " + AppTrafficRow.class.getSimpleName());
    }

    @Override
    public String[] getFieldsForWebApi(String appVersion, String installationId) {
        // Positional output of 14 strings: version, the two caller-supplied identifiers, then the
        // same 11 values getCsvFieldsForMarauder emits after its version, so moving one entry
        // shifts every later column.
        String[] fields = {
                Integer.toString(version),
                appVersion,
                installationId,
                CsvUtils.csvTimeFormatter.get().format(startTime),
                Integer.toString(dataPlanId),
                appName,
                Long.toString(rxBytesMobile),
                Long.toString(txBytesMobile),
                Long.toString(rxBytesWifi),
                Long.toString(txBytesWifi),
                Long.toString(rxBytesForeground),
                Long.toString(txBytesForeground),
                Long.toString(rxBytesBackground),
                Long.toString(txBytesBackground)
        };
        return fields;
    }

    @Override
    public String[] getCsvFieldsForMarauder() {
        // Twelve strings: version, formatted start time, plan id, app name, then the eight
        // counters as mobile, wifi, foreground and background rx/tx pairs.
        String[] fields = {
                Integer.toString(version),
                CsvUtils.csvTimeFormatter.get().format(startTime),
                Integer.toString(dataPlanId),
                appName,
                Long.toString(rxBytesMobile),
                Long.toString(txBytesMobile),
                Long.toString(rxBytesWifi),
                Long.toString(txBytesWifi),
                Long.toString(rxBytesForeground),
                Long.toString(txBytesForeground),
                Long.toString(rxBytesBackground),
                Long.toString(txBytesBackground)
        };
        return fields;
    }
}
