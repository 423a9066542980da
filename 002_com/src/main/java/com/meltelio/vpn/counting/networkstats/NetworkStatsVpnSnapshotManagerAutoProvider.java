package com.meltelio.vpn.counting.networkstats;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.iorg.vpn.VpnClientProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.counting.VpnCountingModule;

public class NetworkStatsVpnSnapshotManagerAutoProvider
extends AbstractProvider<NetworkStatsVpnSnapshotManager> {
    @Override
    public NetworkStatsVpnSnapshotManager get() {
        return new NetworkStatsVpnSnapshotManager(VpnCountingModule.$ul_$xXXcom_meltelio_vpn_counting_networkstats_NetworkStatsVpnTrafficFixer$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_apiwrappers_MeltelioNetworkStatsManager$xXXACCESS_METHOD(this), TrafficTablesModule.$ul_$xXXcom_meltelio_storage_table_traffic_SnapshotAppTrafficTable$xXXACCESS_METHOD(this), VpnCountingModule.$ul_$xXXcom_meltelio_vpn_counting_VpnSelfDataUsageManager$xXXACCESS_METHOD(this), TrafficTablesModule.$ul_$xXXcom_meltelio_storage_table_traffic_MinimalAppTrafficTable$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), VpnClientProvider.getVpnStatusChecker(this), ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
    }
}
