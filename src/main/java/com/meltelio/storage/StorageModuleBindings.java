package com.meltelio.storage;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.spaceship.app.storage.SpaceshipDatabaseWrapper;
import com.meltelio.storage.table.AppInstallationsTable;
import com.meltelio.storage.table.PerfInstrumentationTable;
import com.meltelio.storage.table.VpnStateTrackingTable;

/**
 * StorageModule's bindings: each type with its ultralight id and the factory that makes it. The database is
 * the app's own (StorageModule's createDatabaseWrapperMethod is the library's empty default).
 */
final class StorageModuleBindings {
    private StorageModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.APP_INSTALLATIONS_TABLE, AppInstallationsTable.class, AppInstallationsTable::$ul_$xXXcom_meltelio_storage_table_AppInstallationsTable$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.DATABASE_WRAPPER, DatabaseWrapper.class, SpaceshipDatabaseWrapper::$ul_$xXXcom_meltelio_spaceship_app_storage_SpaceshipDatabaseWrapper$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.DB_RETRY_UTIL, DbRetryUtil.class, DbRetryUtil::createDbRetryUtil);
        binder.bind(UltralightIds.DB_STATS_GENERATOR, DBStatsGenerator.class, DBStatsGenerator::createDBStatsGenerator);
        binder.bind(UltralightIds.PERF_INSTRUMENTATION_TABLE, PerfInstrumentationTable.class, StorageModule::createPerfInstrumentationTableMethod);
        binder.bind(UltralightIds.VPN_STATE_TRACKING_TABLE, VpnStateTrackingTable.class, VpnStateTrackingTable::$ul_$xXXcom_meltelio_storage_table_VpnStateTrackingTable$xXXFACTORY_METHOD);
    }
}
