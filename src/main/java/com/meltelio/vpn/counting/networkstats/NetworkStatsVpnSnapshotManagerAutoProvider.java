/*
 * Supplies a NetworkStatsVpnSnapshotManager to the injection framework by building one from ten
 * dependencies. Each dependency is looked up through a module accessor or provider, with this
 * provider passed as the lookup context.
 */
package com.meltelio.vpn.counting.networkstats;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.iorg.vpn.VpnClientProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.sync.traffic.SnapshotAppTrafficTable;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.counting.VpnCountingModule;

public class NetworkStatsVpnSnapshotManagerAutoProvider
extends AbstractProvider<NetworkStatsVpnSnapshotManager> {
    @Override
    public NetworkStatsVpnSnapshotManager get() {
        // Every call constructs a new manager. The arguments are positional, so any change to the
        // constructor's parameter order must be mirrored here. The traffic fixer is resolved
        // through the counting module before the manager is created.
        return new NetworkStatsVpnSnapshotManager(VpnCountingModule.getNetworkStatsVpnTrafficFixer(this), UtilsModule.$ul_$xXXcom_meltelio_utils_apiwrappers_MeltelioNetworkStatsManager$xXXACCESS_METHOD(this), SnapshotAppTrafficTable.getInjectedInstance(this), VpnCountingModule.getSelfDataUsageManager(this), MinimalAppTrafficTable.getInjectedInstance(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), VpnClientProvider.get(this), ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
    }
}
