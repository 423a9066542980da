/*
 * Keeps the most recent traffic snapshot in memory, backed by TrafficSnapshotTable, and records
 * the time of each save in private preferences. getLastSnapshot loads lazily. If the saved time
 * was not on the current boot, the restart handler builds the snapshot; otherwise the table
 * supplies it. Both methods are synchronized on the manager, so a load and a concurrent save
 * cannot interleave.
 */
package com.meltelio.network.traffic.refactor;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ultralight.Inject;
import com.google.common.annotations.VisibleForTesting;
import com.meltelio.utils.BootUtils;

import javax.annotation.Nullable;
import javax.inject.Singleton;

import org.b.a.c_2;

@Singleton
public class TrafficSnapshotManager {
    public static final int INVALID_TIME = 0;
    @VisibleForTesting
    @Nullable
    TrafficSnapshot lastSnapshot;
    private final TrafficSnapshotTable snapshotTable;
    private final TrafficSnapshotRestartHandler restartHandler;
    private final SharedPreferences preferences;

    @Inject
    public TrafficSnapshotManager(TrafficSnapshotTable snapshotTable, TrafficSnapshotRestartHandler restartHandler, Context context) {
        this.snapshotTable = snapshotTable;
        this.restartHandler = restartHandler;
        this.preferences = context.getSharedPreferences("traffic_snapshot_manager", 0);
    }

    public synchronized TrafficSnapshot getLastSnapshot() {
        // A null result is not cached, so the lookup runs again on the next call.
        if (this.lastSnapshot == null) {
            if (!BootUtils.wasOnCurrentBoot(new c_2(this.preferences.getLong("last_end_time", 0)))) {
                // The cached field is always null on this path, so the handler receives null.
                this.lastSnapshot = this.restartHandler.updateSnapshotAfterRestart(this.snapshotTable, this.lastSnapshot);
            } else {
                this.lastSnapshot = this.snapshotTable.getSnapshot();
            }
        }
        return this.lastSnapshot;
    }

    public synchronized void setSnapshot(TrafficSnapshot snapshot) {
        this.lastSnapshot = snapshot;
        this.snapshotTable.setSnapshot(this.lastSnapshot);
        // apply writes asynchronously. The next load checks this saved time against the current
        // boot.
        this.preferences.edit().putLong("last_end_time", c_2.m().k()).apply();
    }
}
