/*
 * Contract for adjusting a map of per-interface diff snapshots, given the network type in
 * TrafficSnapshotParameters.
 */
package com.meltelio.network.traffic.logging;

import com.meltelio.network.traffic.NetworkInterface;

import java.util.Map;

public interface TrafficSnapshotFixer {
    Map<NetworkInterface, TrafficSnapshot> fixDiffSnapshots(Map<NetworkInterface, TrafficSnapshot> map, TrafficSnapshot.TrafficSnapshotParameters trafficSnapshotParameters);
}
