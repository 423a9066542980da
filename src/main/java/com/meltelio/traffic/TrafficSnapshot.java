/*
 * The map values use the logging package's type of the same name, so they must be written with the
 * qualified name.
 */
package com.meltelio.traffic;

import java.util.Map;
import java.util.Set;

public interface TrafficSnapshot {
    Map<NetworkType, com.meltelio.traffic.logging.TrafficSnapshot> getSnapshotsByNetworkType();

    Set<String> getTrackedAppNames();
}
