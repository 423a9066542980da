/*
 * Empty value type passed between TrafficSnapshotManager and TrafficSnapshotTable.
 */
package com.meltelio.network.traffic.refactor;

public class TrafficSnapshot {
}
