package com.meltelio.network.traffic.trafficstats;

import java.io.File;

/**
 * The kernel's per-uid traffic statistics (/proc/net/xt_qtaguid/stats), which Android's TrafficStats
 * reads; the TRAFFIC_STATS collection method needs it readable.
 */
public final class TrafficStatsCollection {
    static final File STATS_FILE = new File("/proc/net/xt_qtaguid/stats");

    private TrafficStatsCollection() {
    }

    public static boolean isSupported() {
        return STATS_FILE.canRead();
    }
}
