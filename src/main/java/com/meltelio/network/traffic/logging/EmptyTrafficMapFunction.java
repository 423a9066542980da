/*
 * Guava function that ignores its input and returns a new TrafficSnapshot on each call, holding
 * the TrafficSnapshotManager passed in.
 */
package com.meltelio.network.traffic.logging;

import com.google.common.base.Function;

final class EmptyTrafficMapFunction implements Function {
    final TrafficSnapshotManager owner;

    EmptyTrafficMapFunction(TrafficSnapshotManager trafficSnapshotManager) {
        this.owner = trafficSnapshotManager;
    }

    @Override
    public Object apply(Object obj) {
        return createEmptyMap();
    }

    private static TrafficSnapshot createEmptyMap() {
        return new TrafficSnapshot();
    }
}
