package com.meltelio.network.traffic.logging;

import android.database.Cursor;

import com.meltelio.network.traffic.NetworkInterface;
import com.meltelio.storage.DbRetryUtil;

import java.util.Map;

/**
 * Reads a TrafficSnapshotTable's snapshots, one per network interface; null when the table holds none.
 */
final class SnapshotsQuery implements DbRetryUtil.Callable<Map<NetworkInterface, TrafficSnapshot>> {
    final TrafficSnapshotTable table;

    SnapshotsQuery(TrafficSnapshotTable table) {
        this.table = table;
    }

    @Override
    public Map<NetworkInterface, TrafficSnapshot> call() {
        Cursor cursor = table.getDatabase().query(table.getTableName(), new String[]{"app_name", "bytes_foreground_rx", "bytes_foreground_tx", "bytes_background_rx", "bytes_background_tx", "network_interface"}, null, null, null, null, null);
        try {
            Map<NetworkInterface, TrafficSnapshot> snapshots = TrafficSnapshotTable.readSnapshots(cursor);
            return snapshots.isEmpty() ? null : snapshots;
        } finally {
            cursor.close();
        }
    }
}
