package com.meltelio.spaceship.app;

import android.content.Context;

import com.facebook.auth.viewercontext.ViewerContextManager;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.inject.Binder;
import com.facebook.inject.Injector;
import com.facebook.inject.ScopeGuard;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.base.MeltelioAppRes;
import com.meltelio.base.MeltelioAppType;
import com.meltelio.client.ServerDeviceIdManager;
import com.meltelio.experiments.ExperimentFactory;
import com.meltelio.network.NetworkModule;
import com.meltelio.receivers.ScreenStateMonitor;
import com.meltelio.scheduling.JobSchedulerExperimentValuesInterface;
import com.meltelio.scheduling.MeltelioServicesManager;
import com.meltelio.spaceship.app.internalsettings.SpaceshipInternalSettingsContainer;
import com.meltelio.spaceship.app.localization.SpaceshipLocaleManager;
import com.meltelio.spaceship.app.nux.ReengagementNotificationTopAppsFetcher;
import com.meltelio.spaceship.app.nux.SpaceshipNuxReengagementNotificationService;
import com.meltelio.spaceship.app.service.BackgroundDataStatsScheduledService;
import com.meltelio.spaceship.app.service.ConnectionLatencyReporter;
import com.meltelio.spaceship.app.service.NetworkStatsUpgradeManager;
import com.meltelio.spaceship.app.service.PermissionsReporterService;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundServiceInitializer;
import com.meltelio.spaceship.app.service.StoragePeriodicCleaner;
import com.meltelio.spaceship.app.service.StorageUsageReporter;
import com.meltelio.spaceship.app.service.UsageStatsPermissionReporter;
import com.meltelio.spaceship.app.storage.SpaceshipTablesUploader;
import com.meltelio.spaceship.common.CommonModule;
import com.meltelio.spaceship.common.SpaceshipFlavor;
import com.meltelio.spaceship.experiments.SpaceshipExperimentResultManager;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.table.PerfInstrumentationTable;
import com.meltelio.sync.SyncParamsPluginsFactory;
import com.meltelio.utils.MainActivityProvider;
import com.meltelio.utils.MeltelioInternalSettingsContainer;
import com.meltelio.utils.MeltelioAppConsts;
import com.meltelio.utils.OnActivityResultObserver;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.VersionSupport;
import com.meltelio.utils.version.VersionStorage;

import java.util.Locale;

/**
 * SpaceshipModule's bindings: the app's own types and what the library modules leave to the app (its
 * constants, type, resources, experiment factory, perf table, screen monitor, version support, main activity,
 * server device id, flavour, the experiment values that scheduling reads, the sync plugins), each with its
 * ultralight id. The app's module comes last in the module list, so these replace the libraries' empty
 * bindings. The @Singleton provider methods are made once here, as the generated factories made them.
 */
final class SpaceshipModuleBindings {
    private static volatile ExperimentFactory experimentFactory;
    private static volatile PerfInstrumentationTable perfInstrumentationTable;
    private static volatile ScreenStateMonitor screenStateMonitor;
    private static volatile MainActivityProvider mainActivityProvider;
    private static volatile OnActivityResultObserver onActivityResultObserver;
    private static volatile ServerDeviceIdManager serverDeviceIdManager;

    private SpaceshipModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.MELTELIO_APP_CONSTS, MeltelioAppConsts.class, injector -> SpaceshipModule.provideAppConsts());
        binder.bind(UltralightIds.MELTELIO_APP_TYPE, MeltelioAppType.class, injector -> SpaceshipModule.provideAppType());
        binder.bind(UltralightIds.MELTELIO_APP_RES, MeltelioAppRes.class, injector -> SpaceshipModule.provideAppRes());
        binder.bind(UltralightIds.VIEWER_CONTEXT_MANAGER, ViewerContextManager.class, injector -> SpaceshipModule.provideViewerContextManager());
        binder.bind(UltralightIds.EXPERIMENT_FACTORY, ExperimentFactory.class, SpaceshipModuleBindings::createExperimentFactory);
        binder.bind(UltralightIds.PERF_INSTRUMENTATION_TABLE, PerfInstrumentationTable.class, SpaceshipModuleBindings::createPerfInstrumentationTable);
        binder.bind(UltralightIds.SCREEN_STATE_MONITOR, ScreenStateMonitor.class, SpaceshipModuleBindings::createScreenStateMonitor);
        binder.bind(UltralightIds.LOCALE, Locale.class, injector -> SpaceshipModule.provideLocale(SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_localization_SpaceshipLocaleManager$xXXACCESS_METHOD(injector)));
        binder.bind(UltralightIds.VERSION_SUPPORT, VersionSupport.class, injector -> SpaceshipModule.provideVersionSupport(NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(injector), CommonModule.$ul_$xXXcom_meltelio_spaceship_common_GeneralSettings$xXXACCESS_METHOD(injector)));
        binder.bind(UltralightIds.MAIN_ACTIVITY_PROVIDER, MainActivityProvider.class, SpaceshipModuleBindings::createMainActivityProvider);
        binder.bind(UltralightIds.ON_ACTIVITY_RESULT_OBSERVER, OnActivityResultObserver.class, SpaceshipModuleBindings::createOnActivityResultObserver);
        binder.bind(UltralightIds.SERVER_DEVICE_ID_MANAGER, ServerDeviceIdManager.class, SpaceshipModuleBindings::createServerDeviceIdManager);
        binder.bind(UltralightIds.SPACESHIP_FLAVOR, SpaceshipFlavor.class, injector -> SpaceshipModule.provideSpaceshipFlavor());
        // Spaceship's experiments answer the scheduling questions (SpaceshipExperimentsModule's accessors).
        binder.bind(UltralightIds.JOB_SCHEDULER_EXPERIMENT_VALUES, JobSchedulerExperimentValuesInterface.class, SpaceshipExperimentResultManager::$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SERVICES_MANAGER_EXPERIMENTS, MeltelioServicesManager.ServicesManagerExperiments.class, SpaceshipExperimentResultManager::$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SYNC_PARAMS_PLUGINS_FACTORY, SyncParamsPluginsFactory.class, SpaceshipSyncParamsPluginsFactory::$ul_$xXXcom_meltelio_spaceship_app_SpaceshipSyncParamsPluginsFactory$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SPACESHIP_LOCALE_MANAGER, SpaceshipLocaleManager.class, SpaceshipLocaleManager::$ul_$xXXcom_meltelio_spaceship_app_localization_SpaceshipLocaleManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.VERSION_STORAGE, VersionStorage.class, VersionStorage::$ul_$xXXcom_meltelio_utils_version_VersionStorage$xXXFACTORY_METHOD);
        // The background service's initializer and what it starts.
        binder.bind(UltralightIds.SPACESHIP_BACKGROUND_SERVICE_INITIALIZER, SpaceshipBackgroundServiceInitializer.class, SpaceshipBackgroundServiceInitializer::$ul_$xXXcom_meltelio_spaceship_app_service_SpaceshipBackgroundServiceInitializer$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SPACESHIP_NUX_REENGAGEMENT_NOTIFICATION_SERVICE, SpaceshipNuxReengagementNotificationService.class, SpaceshipNuxReengagementNotificationService::$ul_$xXXcom_meltelio_spaceship_app_nux_SpaceshipNuxReengagementNotificationService$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.BACKGROUND_DATA_STATS_SCHEDULED_SERVICE, BackgroundDataStatsScheduledService.class, BackgroundDataStatsScheduledService::$ul_$xXXcom_meltelio_spaceship_app_service_BackgroundDataStatsScheduledService$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.USAGE_STATS_PERMISSION_REPORTER, UsageStatsPermissionReporter.class, UsageStatsPermissionReporter::$ul_$xXXcom_meltelio_spaceship_app_service_UsageStatsPermissionReporter$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.NETWORK_STATS_UPGRADE_MANAGER, NetworkStatsUpgradeManager.class, NetworkStatsUpgradeManager::$ul_$xXXcom_meltelio_spaceship_app_service_NetworkStatsUpgradeManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.PERMISSIONS_REPORTER_SERVICE, PermissionsReporterService.class, PermissionsReporterService::$ul_$xXXcom_meltelio_spaceship_app_service_PermissionsReporterService$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.CONNECTION_LATENCY_REPORTER, ConnectionLatencyReporter.class, ConnectionLatencyReporter::$ul_$xXXcom_meltelio_spaceship_app_service_ConnectionLatencyReporter$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SPACESHIP_TABLES_UPLOADER, SpaceshipTablesUploader.class, SpaceshipTablesUploader::$ul_$xXXcom_meltelio_spaceship_app_storage_SpaceshipTablesUploader$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.STORAGE_PERIODIC_CLEANER, StoragePeriodicCleaner.class, StoragePeriodicCleaner::$ul_$xXXcom_meltelio_spaceship_app_service_StoragePeriodicCleaner$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.REENGAGEMENT_NOTIFICATION_TOP_APPS_FETCHER, ReengagementNotificationTopAppsFetcher.class, ReengagementNotificationTopAppsFetcher::$ul_$xXXcom_meltelio_spaceship_app_nux_ReengagementNotificationTopAppsFetcher$xXXFACTORY_METHOD);
        // The debug settings that the internal-settings receiver and screen list and perform.
        binder.bind(UltralightIds.MELTELIO_INTERNAL_SETTINGS_CONTAINER, MeltelioInternalSettingsContainer.class, SpaceshipInternalSettingsContainer::getInstance);
        binder.bind(UltralightIds.STORAGE_USAGE_REPORTER, StorageUsageReporter.class, StorageUsageReporter::$ul_$xXXcom_meltelio_spaceship_app_service_StorageUsageReporter$xXXFACTORY_METHOD);
    }

    private static ExperimentFactory createExperimentFactory(Injector injector) {
        if (experimentFactory == null) {
            synchronized (ExperimentFactory.class) {
                ScopeGuard guard = ScopeGuard.enter(experimentFactory, injector);
                if (guard != null) {
                    try {
                        Injector applicationInjector = injector.getApplicationInjector();
                        experimentFactory = SpaceshipModule.provideExperimentFactory(UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(applicationInjector), UtilsModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(applicationInjector), ApplicationContextProvider.getContext(applicationInjector));
                    } finally {
                        guard.exit();
                    }
                }
            }
        }
        return experimentFactory;
    }

    private static PerfInstrumentationTable createPerfInstrumentationTable(Injector injector) {
        if (perfInstrumentationTable == null) {
            synchronized (PerfInstrumentationTable.class) {
                ScopeGuard guard = ScopeGuard.enter(perfInstrumentationTable, injector);
                if (guard != null) {
                    try {
                        Injector applicationInjector = injector.getApplicationInjector();
                        Context context = ApplicationContextProvider.getContext(applicationInjector);
                        perfInstrumentationTable = SpaceshipModule.providePerfInstrumentationTable(context, StorageModule.getDatabaseWrapper(applicationInjector), UtilsModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(applicationInjector), StorageModule.getDbRetryUtil(applicationInjector));
                    } finally {
                        guard.exit();
                    }
                }
            }
        }
        return perfInstrumentationTable;
    }

    private static ScreenStateMonitor createScreenStateMonitor(Injector injector) {
        if (screenStateMonitor == null) {
            synchronized (ScreenStateMonitor.class) {
                ScopeGuard guard = ScopeGuard.enter(screenStateMonitor, injector);
                if (guard != null) {
                    try {
                        screenStateMonitor = SpaceshipModule.provideScreenStateMonitor();
                    } finally {
                        guard.exit();
                    }
                }
            }
        }
        return screenStateMonitor;
    }

    private static MainActivityProvider createMainActivityProvider(Injector injector) {
        if (mainActivityProvider == null) {
            synchronized (MainActivityProvider.class) {
                ScopeGuard guard = ScopeGuard.enter(mainActivityProvider, injector);
                if (guard != null) {
                    try {
                        mainActivityProvider = SpaceshipModule.provideMainActivityProvider();
                    } finally {
                        guard.exit();
                    }
                }
            }
        }
        return mainActivityProvider;
    }

    private static OnActivityResultObserver createOnActivityResultObserver(Injector injector) {
        if (onActivityResultObserver == null) {
            synchronized (OnActivityResultObserver.class) {
                ScopeGuard guard = ScopeGuard.enter(onActivityResultObserver, injector);
                if (guard != null) {
                    try {
                        onActivityResultObserver = SpaceshipModule.provideOnActivityResultObserver();
                    } finally {
                        guard.exit();
                    }
                }
            }
        }
        return onActivityResultObserver;
    }

    private static ServerDeviceIdManager createServerDeviceIdManager(Injector injector) {
        if (serverDeviceIdManager == null) {
            synchronized (ServerDeviceIdManager.class) {
                ScopeGuard guard = ScopeGuard.enter(serverDeviceIdManager, injector);
                if (guard != null) {
                    try {
                        serverDeviceIdManager = SpaceshipModule.provideServerDeviceIdManager();
                    } finally {
                        guard.exit();
                    }
                }
            }
        }
        return serverDeviceIdManager;
    }
}
