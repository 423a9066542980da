/*
 * Filters per-interface traffic diff snapshots by network type. The network type in the snapshot
 * parameters decides the outcome: on a mobile network the whole mapping passes through unchanged,
 * and on any other network it is replaced by an empty map.
 */
package com.meltelio.network.traffic.uidstats;

import com.google.common.collect.ImmutableMap;
import com.meltelio.network.traffic.NetworkInterface;
import com.meltelio.network.traffic.logging.TrafficSnapshot;
import com.meltelio.network.traffic.logging.TrafficSnapshotFixer;
import com.meltelio.utils.NetworkUtils;

import java.util.Map;

public class UidStatsSnapshotFixer implements TrafficSnapshotFixer {
    @Override
    public Map<NetworkInterface, TrafficSnapshot> fixDiffSnapshots(Map<NetworkInterface, TrafficSnapshot> mapping,
                                                                   TrafficSnapshot.TrafficSnapshotParameters parameters) {
        // Diffs are kept only on a mobile network; any other network type yields an empty mapping.
        boolean isMobileTraffic = NetworkUtils.isMobileNetworkType(parameters.mNetworkType);
        // The mobile branch returns the caller's own map instance. The other branch returns a
        // Guava ImmutableMap, so a caller that tries to modify that result gets an exception.
        return (isMobileTraffic)? mapping: ImmutableMap.of();
    }
}
