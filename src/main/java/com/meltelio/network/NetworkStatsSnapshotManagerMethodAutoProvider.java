/*
 * Registers a provider for NetworkStatsSnapshotManager whose get always returns null, so injected
 * consumers receive no instance.
 */
package com.meltelio.network;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.traffic.networkstats.NetworkStatsSnapshotManager;

public class NetworkStatsSnapshotManagerMethodAutoProvider extends AbstractProvider<NetworkStatsSnapshotManager> {
    @Override
    public NetworkStatsSnapshotManager get() {
        return null;
    }
}
