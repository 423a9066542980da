package com.meltelio.storage.table;

import android.database.Cursor;

import com.meltelio.storage.row.SyncableRow;

import org.joda.time.DateTime;

/**
 * A row of VpnStateTrackingTable: the VPN states at one change.
 */
public class VpnStateTrackingTable$LocalAndRemoteVpnState extends SyncableRow {
    public final DateTime Time;
    public final boolean LocalVpnState;
    public final boolean RemoteVpnState;
    public final boolean RemoteChanged;

    public VpnStateTrackingTable$LocalAndRemoteVpnState(Cursor cursor) {
        super(cursor);
        this.Time = new DateTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
        this.LocalVpnState = cursor.getInt(cursor.getColumnIndexOrThrow("local_vpn_state")) != 0;
        this.RemoteVpnState = cursor.getInt(cursor.getColumnIndexOrThrow("remote_vpn_state")) != 0;
        this.RemoteChanged = cursor.getInt(cursor.getColumnIndexOrThrow("remote_vpn_changed")) != 0;
    }

    @Override
    public String[] getCsvFieldsForMarauder() {
        return new String[] {Long.toString(Time.getMillis()), LocalVpnState ? "1" : "0", RemoteVpnState ? "1" : "0",
            RemoteChanged ? "1" : "0"};
    }
}
