package com.meltelio.network.traffic;

public enum TrafficCollectionMethod {
    // Using old getUidStats
    UID_STATS,
    // Using new TrafficStats API
    TRAFFIC_STATS,
    // Using NetworkStats
    NETWORK_STATS_MANAGER,
    // Been cleared, or not set yet
    NOT_SET;

    /**
     * Returns TRAFFIC_STATS; NOT_SET is never the default.
     */
    public static TrafficCollectionMethod getDefault() {
        return TrafficCollectionMethod.TRAFFIC_STATS;
    }
}
