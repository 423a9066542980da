package com.meltelio.storage.table.tia;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.tia.ActiveLauncherManager;

/**
 * TIATablesModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class TIATablesModuleBindings {
    private TIATablesModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.TIME_IN_APP_AGGREGATE_TABLE, TimeInAppAggregateTable.class, TimeInAppAggregateTable::$ul_$xXXcom_meltelio_storage_table_tia_TimeInAppAggregateTable$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.TIME_IN_APP_DAILY_SESSIONS_TABLE, TimeInAppDailySessionsTable.class, TimeInAppDailySessionsTable::$ul_$xXXcom_meltelio_storage_table_tia_TimeInAppDailySessionsTable$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.ACTIVE_LAUNCHER_MANAGER, ActiveLauncherManager.class, ActiveLauncherManager::$ul_$xXXcom_meltelio_tia_ActiveLauncherManager$xXXFACTORY_METHOD);
    }
}
