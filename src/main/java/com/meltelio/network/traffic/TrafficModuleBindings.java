package com.meltelio.network.traffic;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.google.inject.Key;
import com.meltelio.network.traffic.logging.TrafficLogger;
import com.meltelio.network.traffic.logging.TrafficLoggerTable;
import com.meltelio.network.traffic.logging.TrafficSnapshotManager;
import com.meltelio.network.traffic.logging.TrafficSnapshotManagerTable;
import com.meltelio.network.traffic.logging.TrafficSnapshotTable;
import com.meltelio.network.traffic.logging.TrafficSnapshotTableProvider;
import com.meltelio.network.traffic.trafficstats.TrafficStatsDataSourceSpec;
import com.meltelio.network.traffic.uidstats.UidDataSourceSpec;
import com.meltelio.network.traffic.uidstats.UidStatsDataSource;

/**
 * TrafficModule's bindings: each type with its ultralight id and the factory that makes it. The two
 * snapshot tables are told apart by their binding annotation. TrafficMonitorBase is VpnCountingModule's
 * to bind.
 */
final class TrafficModuleBindings {
    private TrafficModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.TRAFFIC_DATA_SOURCE_SPEC, TrafficDataSourceSpec.class, TrafficModule::provideTrafficSource);
        binder.bind(UltralightIds.TRAFFIC_LOGGER, TrafficLogger.class, TrafficLogger::getInstance);
        binder.bind(UltralightIds.TRAFFIC_SNAPSHOT_MANAGER, TrafficSnapshotManager.class, TrafficSnapshotManager::getInstance);
        binder.bind(UltralightIds.TRAFFIC_SNAPSHOT_TABLE_LOGGER, Key.get(TrafficSnapshotTable.class, TrafficLoggerTable.class), TrafficModule::provideLoggerTable);
        binder.bind(UltralightIds.TRAFFIC_SNAPSHOT_TABLE_MANAGER, Key.get(TrafficSnapshotTable.class, TrafficSnapshotManagerTable.class), TrafficModule::provideSnapshotManagerTable);
        binder.bind(UltralightIds.TRAFFIC_SNAPSHOT_TABLE_PROVIDER, TrafficSnapshotTableProvider.class, TrafficSnapshotTableProvider::new);
        binder.bind(UltralightIds.TRAFFIC_STATS_DATA_SOURCE_SPEC, TrafficStatsDataSourceSpec.class, TrafficStatsDataSourceSpec::$ul_$xXXcom_meltelio_network_traffic_trafficstats_TrafficStatsDataSourceSpec$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.UID_DATA_SOURCE_SPEC, UidDataSourceSpec.class, UidDataSourceSpec::create);
        binder.bind(UltralightIds.UID_STATS_DATA_SOURCE, UidStatsDataSource.class, UidStatsDataSource::create);
    }
}
