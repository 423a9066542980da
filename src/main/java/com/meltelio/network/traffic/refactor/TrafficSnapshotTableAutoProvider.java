/*
 * Builds the snapshot table for the injector. It passes itself to TrafficModule's accessors to
 * fetch the Context and the DatabaseWrapper.
 */
package com.meltelio.network.traffic.refactor;

import com.facebook.inject.av;

public class TrafficSnapshotTableAutoProvider extends av<TrafficSnapshotTable> {
    @Override
    public TrafficSnapshotTable get() {
        return new TrafficSnapshotTable(TrafficModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), TrafficModule.$ul_$xXXcom_meltelio_storage_DatabaseWrapper$xXXACCESS_METHOD(this));
    }
}
