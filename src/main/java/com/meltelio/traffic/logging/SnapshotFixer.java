/*
 * Hook that rewrites per-network snapshots using context such as network state.
 */
package com.meltelio.traffic.logging;

import com.meltelio.traffic.NetworkType;

import java.util.Map;

public interface SnapshotFixer {
    Map<NetworkType, TrafficSnapshot> fix(Map<NetworkType, TrafficSnapshot> map, FixContext context);
}
