package com.meltelio.vpn.counting;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.utils.UtilsModule;

public class VpnTrafficMonitorAutoProvider extends AbstractProvider<VpnTrafficMonitor> {
    @Override
    public VpnTrafficMonitor get() {
        return new VpnTrafficMonitor(TrafficModule.getTrafficSnapshotManager(this), TrafficModule.getTrafficDataSourceSpec(this) , TrafficModule.getTrafficLogger(this), ApplicationContextProvider.getContext(this), UtilsModule.getEventBus(this));
    }
}
