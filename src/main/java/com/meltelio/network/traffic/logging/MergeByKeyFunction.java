/*
 * Guava function that, for one package name, combines the usage stored under that key in two
 * snapshots into a single AppInteractivityUsage.
 */
package com.meltelio.network.traffic.logging;

import com.google.common.base.Function;
import com.meltelio.network.traffic.AppInteractivityUsage;

final class MergeByKeyFunction implements Function {
    final TrafficSnapshot left;
    final TrafficSnapshot right;

    MergeByKeyFunction(TrafficSnapshot appTrafficMap, TrafficSnapshot appTrafficMap2) {
        this.left = appTrafficMap;
        this.right = appTrafficMap2;
    }

    @Override
    public Object apply(Object obj) {
        // The input must be a String package name; any other type fails with ClassCastException.
        return mergeEntry((String) obj);
    }

    private AppInteractivityUsage mergeEntry(String str) {
        // The left snapshot's value is passed first and the right's second.
        return AppInteractivityUsage.safeAdd(this.left.usagesByPackage.get(str), this.right.usagesByPackage.get(str));
    }
}
