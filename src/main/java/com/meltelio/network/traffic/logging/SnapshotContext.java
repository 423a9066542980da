/*
 * Wraps a TimeWindow so it can be handed to TrafficFixer.fix.
 */
package com.meltelio.network.traffic.logging;

import com.meltelio.utils.TimeWindow;

public final class SnapshotContext {
    public final TimeWindow window;

    public SnapshotContext(TimeWindow timeWindow) {
        this.window = timeWindow;
    }
}
