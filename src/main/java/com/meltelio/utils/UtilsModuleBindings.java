package com.meltelio.utils;

import com.facebook.acra.ErrorReporter;
import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.Gson;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;
import com.meltelio.utils.background.BackgroundIntervalRunner;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.format.PeriodFormatter;

/**
 * UtilsModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class UtilsModuleBindings {
    private UtilsModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.BACKGROUND_INTERVAL_RUNNER, BackgroundIntervalRunner.class, BackgroundIntervalRunner::$ul_$xXXcom_meltelio_utils_background_BackgroundIntervalRunner$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.COLD_START_UTILS, ColdStartUtils.class, ColdStartUtils::$ul_$xXXcom_meltelio_utils_ColdStartUtils$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.ERROR_REPORTER, ErrorReporter.class, UtilsModule::$ul_$xXXcom_facebook_acra_ErrorReporter$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.EVENT_BUS, EventBus.class, UtilsModule::$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.EXECUTOR_SERVICE, ExecutorService.class, UtilsModule::$ul_$xXXjava_util_concurrent_ExecutorService$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.FACEBOOK_UTILS, FacebookUtils.class, FacebookUtils::createAttributionIdReader);
        binder.bind(UltralightIds.GSON, Gson.class, UtilsModule::$ul_$xXXcom_google_gson_Gson$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.LISTENING_EXECUTOR_SERVICE, ListeningExecutorService.class, UtilsModule::$ul_$xXXcom_google_common_util_concurrent_ListeningExecutorService$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MAIN_ACTIVITY_PROVIDER, MainActivityProvider.class, UtilsModule::$ul_$xXXcom_meltelio_utils_MainActivityProvider$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MAIN_THREAD_LISTENING_EXECUTOR_SERVICE, MainThreadListeningExecutorService.class, UtilsModule::$ul_$xXXcom_meltelio_utils_MainThreadListeningExecutorService$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_APP_CONSTS, MeltelioAppConsts.class, UtilsModule::$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_INTERNAL_SETTINGS_CONTAINER, MeltelioInternalSettingsContainer.class, UtilsModule::$ul_$xXXcom_meltelio_utils_MeltelioInternalSettingsContainer$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_NETWORK_STATS_MANAGER, MeltelioNetworkStatsManager.class, MeltelioNetworkStatsManager::$ul_$xXXcom_meltelio_utils_apiwrappers_MeltelioNetworkStatsManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.ONE_TIME_EXECUTOR, OneTimeExecutor.class, OneTimeExecutor::$ul_$xXXcom_meltelio_utils_OneTimeExecutor$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.PACKAGE_UTILS, PackageUtils.class, PackageUtils::$ul_$xXXcom_meltelio_utils_PackageUtils$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.PERIOD_FORMATTER, PeriodFormatter.class, UtilsModule::$ul_$xXXorg_joda_time_format_PeriodFormatter$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.RUNTIME_UTILS, RuntimeUtils.class, RuntimeUtils::$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SIZE_FORMATTER, SizeFormatter.class, SizeFormatter::newSizeFormatter);
        binder.bind(UltralightIds.SOFT_ERROR_HELPER, SoftErrorHelper.class, SoftErrorHelper::$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.THREADED_SERIAL_EXECUTOR, ThreadedSerialExecutor.class, UtilsModule::$ul_$xXXcom_meltelio_utils_ThreadedSerialExecutor$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.TIME_ZONE_STATE, TimeZoneState.class, TimeZoneState::$ul_$xXXcom_meltelio_utils_TimeZoneState$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.USAGE_STATS_UTILS, UsageStatsUtils.class, UsageStatsUtils::newUsageStatsUtils);
        binder.bind(UltralightIds.VERSION_SUPPORT, VersionSupport.class, UtilsModule::$ul_$xXXcom_meltelio_utils_VersionSupport$xXXFACTORY_METHOD);
    }
}
