/*
 * Exposes a snapshot, an optional last SnapshotFixer log, a version number and a label.
 */
package com.meltelio.traffic;

import com.meltelio.traffic.logging.SnapshotFixer;

import javax.annotation.Nullable;

public interface TrafficInfo {
    TrafficSnapshot getSnapshot();

    @Nullable
    SnapshotFixer getLastLog();

    int getVersion();

    String getLabel();
}
