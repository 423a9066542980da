/*
 * Configuration for a traffic source: its data source, base monitoring interval, a text report, an
 * optional snapshot fixer, and restart behaviour.
 */
package com.meltelio.network.traffic;

import com.meltelio.network.traffic.logging.TrafficSnapshotFixer;

import javax.annotation.Nullable;

public interface TrafficDataSourceSpec {

    int getMonitoringServiceBaseInterval();

    TrafficDataSource getDataSource();

    String createSpecReport();

    /**
     * May return null, so callers must check before applying a fixer.
     */
    @Nullable TrafficSnapshotFixer getSnapshotFixer();

    boolean shouldClearSnapshotAfterRestart();
}
