/*
 * Builds a new NetworkStatsVpnTrafficFixer on each get call from the self data usage manager,
 * Context and soft error helper that NetworkModule supplies.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.NetworkModule;

public class NetworkStatsVpnTrafficFixerAutoProvider extends AbstractProvider<NetworkStatsVpnTrafficFixer> {
    @Override
    public NetworkStatsVpnTrafficFixer get() {
        return new NetworkStatsVpnTrafficFixer(NetworkModule.$ul_$xXXcom_meltelio_network_traffic_SpaceshipSelfDataUsageManager$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
    }
}
