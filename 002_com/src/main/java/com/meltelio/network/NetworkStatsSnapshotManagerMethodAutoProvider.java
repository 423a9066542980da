package com.meltelio.network;

import com.facebook.inject.aj;
import com.meltelio.network.traffic.networkstats.NetworkStatsSnapshotManager;

public class NetworkStatsSnapshotManagerMethodAutoProvider extends aj<NetworkStatsSnapshotManager> {
    @Override
    public NetworkStatsSnapshotManager get() {
        return null;
    }
}
