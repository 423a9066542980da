/*
 * Builds a NetworkStatsUpgradeManager for the injection framework, fetching each dependency
 * through a module accessor that takes this provider as its injector. Going by their names, most
 * accessors return Lazy wrappers, so those services are resolved only when the manager uses them.
 * The EventBus and application context are fetched directly.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.iorg.vpn.VpnClientProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.vpn.local.VpnLocalModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

/**
 * Each get call constructs a fresh manager; the provider itself keeps no state beyond what
 * AbstractProvider holds.
 */
public class NetworkStatsUpgradeManagerAutoProvider extends AbstractProvider<NetworkStatsUpgradeManager> {
    @Override
    public NetworkStatsUpgradeManager get() {
        // Arguments are positional and must follow the constructor's parameter order, so any new
        // dependency has to go in the same slot here. The provider is passed first as the
        // injector, and the status checker comes from VpnClientProvider instead of a module
        // accessor.
        return new NetworkStatsUpgradeManager(this, NetworkModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_network_traffic_networkstats_NetworkStatsSnapshotManager$x3E$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_ClientRegistrationSettings$x3E$xXXACCESS_METHOD(this), TrafficTablesModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_storage_table_traffic_MinimalAppTrafficTable$x3E$xXXACCESS_METHOD(this), VpnLocalModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_local_MeltelioVpnStateDelegate$x3E$xXXACCESS_METHOD(this), MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_MeltelioNetworkSettings$x3E$xXXACCESS_METHOD(this), MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_MeltelioNetworkRules$x3E$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(this), VpnClientProvider.lazyStatusChecker(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this));
    }
}
