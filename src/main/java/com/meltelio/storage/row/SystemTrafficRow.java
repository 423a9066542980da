/*
 * Carries one system-wide traffic record for a time window and data plan from a cursor row and
 * writes it in the legacy binary layout as seven big-endian ints, 28 bytes per row. The order of
 * writes is the record layout, so start time, end time, plan id and the four counters must stay in
 * that sequence.
 */
package com.meltelio.storage.row;

import android.database.Cursor;

import com.meltelio.utils.SqlUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class SystemTrafficRow extends SyncableRow {

    private Date startTime;
    private Date endTime;
    private int dataPlanId;
    private int rxBytesMobile;
    private int txBytesMobile;
    private int rxBytesWifi;
    private int txBytesWifi;

    public SystemTrafficRow(Cursor cursor) {
        super(cursor);
        this.startTime = SqlUtils.sqlDataToJavaDate(cursor.getString(cursor.getColumnIndexOrThrow("start_time")));
        this.endTime = SqlUtils.sqlDataToJavaDate(cursor.getString(cursor.getColumnIndexOrThrow("end_time")));
        this.dataPlanId = cursor.getInt(cursor.getColumnIndexOrThrow("data_plan_id"));
        this.rxBytesMobile = cursor.getInt(cursor.getColumnIndexOrThrow("rx_bytes_mobile"));
        this.txBytesMobile = cursor.getInt(cursor.getColumnIndexOrThrow("tx_bytes_mobile"));
        this.rxBytesWifi = cursor.getInt(cursor.getColumnIndexOrThrow("rx_bytes_wifi"));
        this.txBytesWifi = cursor.getInt(cursor.getColumnIndexOrThrow("tx_bytes_wifi"));
    }

    @Override
    public void serialize(DataOutputStream binaryStream) throws IOException {
        // Dates become whole seconds since the epoch by integer division, so a start at 1,500 ms
        // is written as 1.
        binaryStream.writeInt((int) (startTime.getTime() / 1000));
        binaryStream.writeInt((int) (endTime.getTime() / 1000));
        binaryStream.writeInt(dataPlanId);
        binaryStream.writeInt(rxBytesMobile);
        binaryStream.writeInt(txBytesMobile);
        binaryStream.writeInt(rxBytesWifi);
        binaryStream.writeInt(txBytesWifi);
    }
}
