/*
 * Turns per-TrafficType traffic maps, given the snapshot's context, into the maps to use.
 */
package com.meltelio.network.traffic.logging;

import com.meltelio.network.traffic.TrafficType;

import java.util.Map;

public interface TrafficFixer {
    Map<TrafficType, AppTrafficMap> fix(Map<TrafficType, AppTrafficMap> map, SnapshotContext snapshotContext);
}
