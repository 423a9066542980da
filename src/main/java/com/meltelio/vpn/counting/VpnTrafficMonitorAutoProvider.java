/*
 * Builds a new VpnTrafficMonitor on each get call, wiring in the traffic snapshot manager, traffic
 * source, traffic logger, application context and event bus, each resolved through this provider
 * by its own module or class.
 */
package com.meltelio.vpn.counting;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.network.traffic.logging.TrafficLogger;
import com.meltelio.network.traffic.logging.TrafficSnapshotManager;
import com.meltelio.utils.UtilsModule;

public class VpnTrafficMonitorAutoProvider extends AbstractProvider<VpnTrafficMonitor> {
    @Override
    public VpnTrafficMonitor get() {
        return new VpnTrafficMonitor(TrafficSnapshotManager.provideInstance(this), TrafficModule.getTrafficSource(this) , TrafficLogger.provideInstance(this), ApplicationContextProvider.getContext(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
    }
}
