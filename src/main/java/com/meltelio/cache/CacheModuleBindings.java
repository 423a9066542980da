package com.meltelio.cache;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.k.table.AppInstallationTable;
import com.meltelio.k.table.VpnStateTable;
import com.meltelio.sync.traffic.CorrectedSnapshotTable;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.sync.traffic.SnapshotAppTrafficTable;
import com.meltelio.utils.ThreadingConfig;

/**
 * CacheModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class CacheModuleBindings {
    private CacheModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.APP_INSTALLATION_TABLE, AppInstallationTable.class, AppInstallationTable::create);
        binder.bind(UltralightIds.DATABASE_HELPER, DatabaseHelper.class, AppDatabaseHelper::create);
        binder.bind(UltralightIds.DATABASE_STATS_COLLECTOR, DatabaseStatsCollector.class, DatabaseStatsCollector::create);
        binder.bind(UltralightIds.DB_THREAD_RUNNER, DbThreadRunner.class, DbThreadRunner::create);
        // DbThreadRunner's optional config: no experiment of this version decides it, so the work stays on the caller's thread.
        binder.bind(UltralightIds.THREADING_CONFIG, ThreadingConfig.class, injector -> null);
        binder.bind(UltralightIds.SYNC_TRAFFIC_CORRECTED_SNAPSHOT_TABLE, CorrectedSnapshotTable.class, CorrectedSnapshotTable::getInstance);
        binder.bind(UltralightIds.SYNC_TRAFFIC_MINIMAL_APP_TRAFFIC_TABLE, MinimalAppTrafficTable.class, MinimalAppTrafficTable::getInstance);
        binder.bind(UltralightIds.SYNC_TRAFFIC_SNAPSHOT_APP_TRAFFIC_TABLE, SnapshotAppTrafficTable.class, SnapshotAppTrafficTable::getInstance);
        binder.bind(UltralightIds.VPN_STATE_TABLE, VpnStateTable.class, VpnStateTable::create);
    }
}
