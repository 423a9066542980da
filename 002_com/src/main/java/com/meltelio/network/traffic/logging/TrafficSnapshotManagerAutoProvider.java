package com.meltelio.network.traffic.logging;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.traffic.TrafficModule;

public class TrafficSnapshotManagerAutoProvider extends AbstractProvider<TrafficSnapshotManager> {
    @Override
    public TrafficSnapshotManager get() {
        return new TrafficSnapshotManager(TrafficModule.$ul_$xXXcom_meltelio_network_traffic_logging_TrafficSnapshotTable$xXXcom_meltelio_network_traffic_logging_TrafficSnapshotManagerTable$xXXACCESS_METHOD(this), TrafficModule.$ul_$xXXcom_meltelio_network_traffic_TrafficDataSourceSpec$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this));
    }
}
