/*
 * Builds a NetworkStatsDataUsageManager for the injection framework by supplying all six of its
 * constructor arguments.
 */
package com.meltelio.network.traffic.networkstats;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.utils.UtilsModule;

public class NetworkStatsDataUsageManagerAutoProvider extends AbstractProvider<NetworkStatsDataUsageManager> {
  @Override
  public NetworkStatsDataUsageManager get() {
    // Five dependencies come from module accessors that receive this provider, and the context
    // comes from ApplicationContextProvider; each call constructs a new manager.
    return new NetworkStatsDataUsageManager(UtilsModule.$ul_$xXXcom_meltelio_utils_apiwrappers_MeltelioNetworkStatsManager$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_networkstats_NetworkStatsSnapshotManager$xXXACCESS_METHOD(this), TrafficTablesModule.$ul_$xXXcom_meltelio_storage_table_traffic_MinimalAppTrafficTable$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this));
  }
}
