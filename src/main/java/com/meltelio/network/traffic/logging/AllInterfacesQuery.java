package com.meltelio.network.traffic.logging;

import android.database.Cursor;

import com.meltelio.network.traffic.NetworkInterface;
import com.meltelio.storage.DbRetryUtil;

import java.util.ArrayList;

/**
 * The network interfaces that a TrafficSnapshotTable holds snapshots for.
 */
final class AllInterfacesQuery implements DbRetryUtil.Callable<ArrayList<NetworkInterface>> {
    final TrafficSnapshotTable table;

    AllInterfacesQuery(TrafficSnapshotTable table) {
        this.table = table;
    }

    @Override
    public ArrayList<NetworkInterface> call() {
        ArrayList<NetworkInterface> interfaces = new ArrayList<>();
        Cursor cursor = table.getDatabase().query(true, table.getTableName(), new String[]{"network_interface"}, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                interfaces.add(NetworkInterface.valueOf(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return interfaces;
    }
}
