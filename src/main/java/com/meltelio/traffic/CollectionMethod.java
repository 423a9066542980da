/*
 * Lists ways to collect traffic; getDefault returns TRAFFIC_STATS, not NOT_SET.
 */
package com.meltelio.traffic;

public enum CollectionMethod {
    UID_STATS,
    TRAFFIC_STATS,
    NETWORK_STATS_MANAGER,
    NOT_SET;

    public static CollectionMethod getDefault() {
        return TRAFFIC_STATS;
    }
}
