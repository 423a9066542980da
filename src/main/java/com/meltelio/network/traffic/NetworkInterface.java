package com.meltelio.network.traffic;

/**
 * Network kinds used as keys when traffic snapshots are grouped.
 */
public enum NetworkInterface {
    UNKNOWN,
    WIFI,
    MOBILE,
    TUN0
}
