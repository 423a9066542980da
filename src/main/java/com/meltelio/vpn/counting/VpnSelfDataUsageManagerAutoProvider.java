/*
 * Builds a new VpnSelfDataUsageManager on each get call, from the application context and the
 * network state monitor that NetworkModule's access method resolves through this provider.
 */
package com.meltelio.vpn.counting;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.NetworkModule;

public class VpnSelfDataUsageManagerAutoProvider extends AbstractProvider<VpnSelfDataUsageManager> {
    @Override
    public VpnSelfDataUsageManager get() {
        return new VpnSelfDataUsageManager(ApplicationContextProvider.getContext(this), NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateMonitor$xXXACCESS_METHOD(this));
    }
}
