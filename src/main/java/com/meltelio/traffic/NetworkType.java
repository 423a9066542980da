/*
 * Kinds of network that traffic snapshots are keyed by, including UNKNOWN.
 */
package com.meltelio.traffic;

public enum NetworkType {
    UNKNOWN,
    WIFI,
    MOBILE,
    TUN0
}
