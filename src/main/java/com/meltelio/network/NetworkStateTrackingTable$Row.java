package com.meltelio.network;

import android.database.Cursor;

import com.meltelio.storage.row.SyncableRow;

public class NetworkStateTrackingTable$Row extends SyncableRow {
    private final long endTime;
    private final String networkType;
    private final int rowId;
    private final long startTime;

    public NetworkStateTrackingTable$Row(Cursor cursor) {
        super(cursor);
        this.rowId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        this.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
        this.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
        this.networkType = cursor.getString(cursor.getColumnIndexOrThrow("network_type"));
    }

    @Override
    public String[] getCsvFieldsForMarauder() {
        return new String[]{Integer.toString(this.rowId), Long.toString(this.startTime), Long.toString(this.endTime), this.networkType};
    }
}
