/*
 * Guava function that ignores the network type it gets and returns a fresh, empty traffic snapshot
 * on each call, so no two keys share one snapshot.
 */
package com.meltelio.traffic.logging;

import com.google.common.base.Function;
import com.meltelio.traffic.NetworkType;

final class EmptySnapshotFunction implements Function<NetworkType, TrafficSnapshot> {
    final TrafficSnapshotManager manager;

    EmptySnapshotFunction(TrafficSnapshotManager manager) {

        this.manager = manager;
    }

    private static TrafficSnapshot createEmptySnapshot() {

        return new TrafficSnapshot();
    }

    @Override
    public final TrafficSnapshot apply(NetworkType from) {

        return createEmptySnapshot();
    }
}
