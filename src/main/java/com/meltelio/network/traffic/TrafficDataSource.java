/*
 * Supplies the current traffic snapshot per network interface and the apps with any recorded
 * usage.
 */
package com.meltelio.network.traffic;

import com.meltelio.network.traffic.logging.TrafficSnapshot;

import java.util.Map;
import java.util.Set;

public interface TrafficDataSource {
    Map<NetworkInterface, TrafficSnapshot> getNewtorkToSnapshotMapping();
    Set<String> getAppsWithAnyUsage();
}
