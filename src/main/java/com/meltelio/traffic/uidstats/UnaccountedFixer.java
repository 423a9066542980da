/*
 * Snapshot fixer that discards every per-network snapshot when the context's network state is not
 * connected, and otherwise returns the same map unchanged.
 */
package com.meltelio.traffic.uidstats;

import com.google.common.collect.ImmutableMap;
import com.meltelio.traffic.NetworkType;
import com.meltelio.traffic.logging.FixContext;
import com.meltelio.traffic.logging.SnapshotFixer;
import com.meltelio.traffic.logging.TrafficSnapshot;
import com.meltelio.utils.NetworkUtils;

import java.util.Map;

public final class UnaccountedFixer implements SnapshotFixer {
    @Override
    public final Map<NetworkType, TrafficSnapshot> fix(Map<NetworkType, TrafficSnapshot> map, FixContext state) {

        Map<NetworkType, TrafficSnapshot> result;
        if (!NetworkUtils.isConnected(state.state)) {
            // Returns an empty immutable map, so callers get no snapshots to log while the device
            // is not connected.
            result = ImmutableMap.of();
        } else {
            result = map;
        }
        return result;
    }
}
