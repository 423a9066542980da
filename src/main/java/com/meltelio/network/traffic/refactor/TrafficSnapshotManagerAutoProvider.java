/*
 * Builds the manager for the injector. It passes itself to TrafficModule's accessors to fetch the
 * table, the restart handler and the Context.
 */
package com.meltelio.network.traffic.refactor;

import com.facebook.inject.av;

public class TrafficSnapshotManagerAutoProvider extends av<TrafficSnapshotManager> {
    @Override
    public TrafficSnapshotManager get() {
        return new TrafficSnapshotManager(TrafficModule.$ul_$xXXcom_meltelio_network_traffic_refactor_TrafficSnapshotTable$xXXACCESS_METHOD(this), TrafficModule.$ul_$xXXcom_meltelio_network_traffic_refactor_TrafficSnapshotRestartHandler$xXXACCESS_METHOD(this), TrafficModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this));
    }
}
