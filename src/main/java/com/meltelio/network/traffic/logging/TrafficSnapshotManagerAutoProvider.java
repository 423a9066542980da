/*
 * Builds a TrafficSnapshotManager from TrafficModule's snapshot-manager table and traffic source
 * plus the application context, all resolved through this provider on each get call.
 */
package com.meltelio.network.traffic.logging;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.traffic.TrafficModule;

public class TrafficSnapshotManagerAutoProvider extends AbstractProvider<TrafficSnapshotManager> {
    @Override
    public TrafficSnapshotManager get() {
        return new TrafficSnapshotManager(TrafficModule.getSnapshotManagerTable(this), TrafficModule.getTrafficSource(this), ApplicationContextProvider.getApplicationContext(this));
    }
}
