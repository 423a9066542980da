/*
 * Builds a SystemTrafficMonitor on each get() call from nine dependencies, each fetched through
 * its own NetworkModule accessor with this provider as the argument.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.av;
import com.meltelio.network.NetworkModule;

public class SystemTrafficMonitorAutoProvider extends av<SystemTrafficMonitor> {
    @Override
    public SystemTrafficMonitor get() {
        // The arguments are passed positionally, so their order must match the
        // SystemTrafficMonitor constructor's parameters: context, persistence, logger, error
        // helper, process bundler, non-mobile fixer, stats utils, traffic utils, collection method
        // manager.
        return new SystemTrafficMonitor(NetworkModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_SystemTrafficPersistence$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficLogger$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_SharedUidProcessStatsBundler$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_fixer_NonMobileTrafficFixer$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficStatsUtils$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficUtils$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(this));
    }
}
