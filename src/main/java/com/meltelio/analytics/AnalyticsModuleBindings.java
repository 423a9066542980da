package com.meltelio.analytics;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.analytics.funnellogger.FunnelLoggerManager;
import com.meltelio.analytics.logging.AnalyticsLogger;

/**
 * AnalyticsModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class AnalyticsModuleBindings {
    private AnalyticsModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.ANALYTICS2_LOGGER, Analytics2Logger.class, AnalyticsModule::$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.APPLICATION_STILL_INSTALLED_SENDER, ApplicationStillInstalledSender.class, ApplicationStillInstalledSender::$ul_$xXXcom_meltelio_analytics_ApplicationStillInstalledSender$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.EVENTER_INTERFACE, EventerInterface.class, AnalyticsModule::$ul_$xXXcom_meltelio_analytics_EventerInterface$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.FUNNEL_LOGGER_MANAGER, FunnelLoggerManager.class, FunnelLoggerManager::$ul_$xXXcom_meltelio_analytics_funnellogger_FunnelLoggerManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.HANDSET_DATA_REPORTER, HandsetDataReporter.class, HandsetDataReporter::$ul_$xXXcom_meltelio_analytics_HandsetDataReporter$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.STRUCTURED_ANALYTICS_LOGGER, AnalyticsLogger.class, AnalyticsLogger::$ul_$xXXcom_meltelio_analytics_logging_AnalyticsLogger$xXXFACTORY_METHOD);
    }
}
