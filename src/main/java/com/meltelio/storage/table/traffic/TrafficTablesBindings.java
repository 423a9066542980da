package com.meltelio.storage.table.traffic;

import com.facebook.inject.Binder;
import com.facebook.inject.InjectorLike;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.sync.traffic.CorrectedSnapshotTable;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.sync.traffic.SnapshotAppTrafficTable;

/**
 * TrafficTablesModule's bindings: each type with its ultralight id and the factory that makes it. The
 * tables of this package come from their AutoProviders; AppTrafficTable, a singleton, is made once.
 */
final class TrafficTablesBindings {
    private static volatile AppTrafficTable appTrafficTable;

    private TrafficTablesBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.CORRECTED_SNAPSHOT_APP_TRAFFIC_TABLE, CorrectedSnapshotTable.class, CorrectedSnapshotTable::getInstance);
        binder.bind(UltralightIds.EXTREME_APP_TRAFFIC_TABLE, ExtremeAppTrafficTable.class, injector -> new ExtremeAppTrafficTableAutoProvider().get());
        binder.bind(UltralightIds.MINIMAL_APP_TRAFFIC_TABLE, MinimalAppTrafficTable.class, MinimalAppTrafficTable::getInstance);
        binder.bind(UltralightIds.SNAPSHOT_APP_TRAFFIC_TABLE, SnapshotAppTrafficTable.class, SnapshotAppTrafficTable::getInstance);
        binder.bind(UltralightIds.SYNCABLE_APP_TRAFFIC, AppTrafficTable.class, TrafficTablesBindings::getAppTrafficTable);
        binder.bind(UltralightIds.TRAFFIC_TABLE_HELPER, TrafficTableHelper.class, TrafficTableHelper::$ul_$xXXcom_meltelio_storage_table_traffic_TrafficTableHelper$xXXFACTORY_METHOD);
    }

    private static AppTrafficTable getAppTrafficTable(InjectorLike injector) {
        if (appTrafficTable == null) {
            synchronized (TrafficTablesBindings.class) {
                if (appTrafficTable == null) {
                    appTrafficTable = new AppTrafficTableAutoProvider().get();
                }
            }
        }
        return appTrafficTable;
    }
}
