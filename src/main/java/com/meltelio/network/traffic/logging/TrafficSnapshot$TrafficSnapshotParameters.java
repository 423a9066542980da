package com.meltelio.network.traffic.logging;

import com.meltelio.utils.NetworkType;

public class TrafficSnapshot$TrafficSnapshotParameters {
    public final NetworkType mNetworkType;

    public TrafficSnapshot$TrafficSnapshotParameters(NetworkType networkType) {
        this.mNetworkType = networkType;
    }
}
