/*
 * Supplies a NetworkStatsVpnTrafficFixer built from the self data usage manager, the application
 * context and the soft error helper.
 */
package com.meltelio.vpn.counting.networkstats;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.counting.VpnCountingModule;

public class NetworkStatsVpnTrafficFixerAutoProvider
extends AbstractProvider<NetworkStatsVpnTrafficFixer> {
    @Override
    public NetworkStatsVpnTrafficFixer get() {
        // A new fixer is created on every call, with its three dependencies resolved through this
        // provider.
        return new NetworkStatsVpnTrafficFixer(VpnCountingModule.getSelfDataUsageManager(this), ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
    }
}
