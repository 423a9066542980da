/*
 * Builds a new NetworkStatsVpnSnapshotManager on each get call, fetching every constructor
 * argument from a NetworkModule accessor.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.NetworkModule;

public class NetworkStatsVpnSnapshotManagerAutoProvider extends AbstractProvider<NetworkStatsVpnSnapshotManager> {
    @Override
    public NetworkStatsVpnSnapshotManager get() {
        // Accessors are passed in the constructor's parameter order, with the
        // CorrectedSnapshotAppTrafficTable accessor filling the CorrectedSnapshotTable parameter;
        // keep the two lists matched when either changes.
        return new NetworkStatsVpnSnapshotManager(NetworkModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_facebook_iorg_vpn_VpnUtils$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_storage_table_traffic_MinimalAppTrafficTable$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_utils_apiwrappers_MeltelioNetworkStatsManager$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_SpaceshipSelfDataUsageManager$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_NetworkStatsVpnTrafficFixer$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_storage_table_traffic_CorrectedSnapshotAppTrafficTable$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_storage_table_traffic_SnapshotAppTrafficTable$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_utils_VersionSupport$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_utils_OneTimeExecutor$xXXACCESS_METHOD(this));
    }
}
