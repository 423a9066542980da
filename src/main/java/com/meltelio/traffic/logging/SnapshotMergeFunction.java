/*
 * Guava function that gives, for one name, the sum of that name's traffic in two snapshots;
 * TrafficSnapshot.merge applies it over the union of names.
 */
package com.meltelio.traffic.logging;

import com.google.common.base.Function;
import com.meltelio.traffic.InteractivityTraffic;

final class SnapshotMergeFunction implements Function<String, com.meltelio.traffic.InteractivityTraffic> {
    final TrafficSnapshot left;
    final TrafficSnapshot right;

    SnapshotMergeFunction(TrafficSnapshot left, TrafficSnapshot right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final com.meltelio.traffic.InteractivityTraffic apply(String from) {
        return mergeEntry(from);
    }

    private com.meltelio.traffic.InteractivityTraffic mergeEntry(String name) {
        // A name found in only one snapshot gets null from the other map lookup, and that null
        // goes to sum as is.
        return InteractivityTraffic.sum(left.trafficByName.get(name), right.trafficByName.get(name));
    }
}
