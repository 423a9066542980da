/*
 * Callback the manager uses to rebuild its snapshot when the last save predates the current boot.
 */
package com.meltelio.network.traffic.refactor;

public interface TrafficSnapshotRestartHandler {
    TrafficSnapshot updateSnapshotAfterRestart(TrafficSnapshotTable trafficSnapshotTable, TrafficSnapshot trafficSnapshot);
}
