/*
 * Database table that TrafficSnapshotManager reads its snapshot from and writes each saved
 * snapshot to. It is built by forwarding a Context and a DatabaseWrapper to DatabaseTable. The
 * manager calls getSnapshot when a boot check passes, and calls setSnapshot on every save.
 */
package com.meltelio.network.traffic.refactor;

import android.content.Context;

import com.facebook.ultralight.Inject;
import com.meltelio.storage.DatabaseWrapper;
import com.meltelio.storage.table.DatabaseTable;

public class TrafficSnapshotTable extends DatabaseTable {
    @Inject
    public TrafficSnapshotTable(Context context, DatabaseWrapper wrapper) {
        super(context, wrapper);
    }

    @Override
    public String getTableName() {
        return null;
    }

    @Override
    public String[][] getTableFields() {
        return new String[0][];
    }

    public void clearSnapshot() {
    }

    public TrafficSnapshot getSnapshot() {
        return null;
    }

    public void setSnapshot(TrafficSnapshot lastSnapshot) {
    }
}
