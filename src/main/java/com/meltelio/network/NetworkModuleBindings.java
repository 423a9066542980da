package com.meltelio.network;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.network.traffic.DataRefreshManager;
import com.meltelio.network.traffic.DataRefreshMonitor;
import com.meltelio.network.traffic.DataUsageManager;
import com.meltelio.network.traffic.TableBasedDataUsageManager;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.network.traffic.networkstats.NetworkStatsDataUsageManager;
import com.meltelio.network.traffic.networkstats.NetworkStatsUpgradeInterface;
import com.meltelio.network.traffic.trafficstats.TrafficStatsReader;
import com.meltelio.utils.process.ProcessUtils;

/**
 * NetworkModule's bindings: each type with its ultralight id and the factory that makes it.
 * NetworkStatsSnapshotManager is VpnCountingModule's to bind (NetworkModule's factory gives null); ProcessUtils
 * is NetworkModule's (UtilsModule's factory gives null).
 */
final class NetworkModuleBindings {
    private NetworkModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.DATA_REFRESH_MANAGER, DataRefreshManager.class, NetworkModule::$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.DATA_REFRESH_MONITOR, DataRefreshMonitor.class, DataRefreshMonitor::_UL_getInstance);
        binder.bind(UltralightIds.DATA_USAGE_MANAGER, DataUsageManager.class, NetworkModule::$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.NETWORK_STATE_LOGGER, NetworkStateLogger.class, NetworkStateLogger::getInstance);
        binder.bind(UltralightIds.NETWORK_STATE_MONITOR, NetworkStateMonitor.class, NetworkStateMonitor::$ul_$xXXcom_meltelio_network_NetworkStateMonitor$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.NETWORK_STATE_TRACKING_TABLE, NetworkStateTrackingTable.class, NetworkStateTrackingTable::$ul_$xXXcom_meltelio_network_NetworkStateTrackingTable$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.NETWORK_STATS_DATA_USAGE_MANAGER, NetworkStatsDataUsageManager.class, NetworkStatsDataUsageManager::$ul_$xXXcom_meltelio_network_traffic_networkstats_NetworkStatsDataUsageManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.NETWORK_STATS_UPGRADE_INTERFACE, NetworkStatsUpgradeInterface.class, NetworkModule::$ul_$xXXcom_meltelio_network_traffic_networkstats_NetworkStatsUpgradeInterface$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.PROCESS_UTILS, ProcessUtils.class, NetworkModule::$ul_$xXXcom_meltelio_utils_process_ProcessUtils$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.TABLE_BASED_DATA_USAGE_MANAGER, TableBasedDataUsageManager.class, TableBasedDataUsageManager::_UL_getInstance);
        binder.bind(UltralightIds.TRAFFIC_COLLECTION_METHOD_MANAGER, TrafficCollectionMethodManager.class, TrafficCollectionMethodManager::_UL_getInstance);
        binder.bind(UltralightIds.TRAFFIC_STATS_READER, TrafficStatsReader.class, NetworkModule::$ul_$xXXcom_meltelio_network_traffic_trafficstats_TrafficStatsReader$xXXFACTORY_METHOD);
    }
}
