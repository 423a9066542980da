/*
 * Passes the traffic maps through unchanged when the snapshot's time window is valid, and
 * otherwise drops all of them.
 */
package com.meltelio.network.traffic.uidstat;

import com.google.common.collect.ImmutableMap;
import com.meltelio.network.traffic.TrafficType;
import com.meltelio.network.traffic.logging.AppTrafficMap;
import com.meltelio.network.traffic.logging.SnapshotContext;
import com.meltelio.network.traffic.logging.TrafficFixer;
import com.meltelio.utils.WindowUtils;

import java.util.Map;

public final class ConditionalClearFixer implements TrafficFixer {
    @Override
    public final Map<TrafficType, AppTrafficMap> fix(Map<TrafficType, AppTrafficMap> map, SnapshotContext snapshotContext) {
        if (WindowUtils.isValid(snapshotContext.window)) {
            return map;
        }
        // An immutable empty map, so a caller that tries to add to the result gets an
        // UnsupportedOperationException.
        return ImmutableMap.of();
    }
}
