/*
 * Supplies the restart handler by delegating to TrafficModule's provider method, so each call
 * yields a new default handler.
 */
package com.meltelio.network.traffic.refactor;

import com.facebook.inject.av;

public class TrafficSnapshotRestartHandlerMethodAutoProvider extends av<TrafficSnapshotRestartHandler> {
    @Override
    public TrafficSnapshotRestartHandler get() {
        return TrafficModule.provideTrafficSnapshotRestartHandler();
    }
}
