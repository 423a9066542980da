/*
 * Supplies a TrafficMonitorBase by handing the VpnTrafficMonitor, which VpnCountingModule resolves
 * through this provider, to the module's provide method.
 */
package com.meltelio.vpn.counting;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.traffic.TrafficMonitorBase;

public class TrafficMonitorBaseMethodAutoProvider extends AbstractProvider<TrafficMonitorBase> {
    @Override
    public TrafficMonitorBase get() {
        return VpnCountingModule.provideTrafficMonitorBase(VpnCountingModule.getVpnTrafficMonitor(this));
    }
}
