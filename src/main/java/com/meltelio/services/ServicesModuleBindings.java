package com.meltelio.services;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.receivers.ScreenStateMonitor;
import com.meltelio.sync.SyncParamsPluginsFactory;

/**
 * ServicesModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class ServicesModuleBindings {
    private ServicesModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.BACKGROUND_SERVICE_BASE_INITIALIZER, BackgroundServiceBaseInitializer.class, BackgroundServiceBaseInitializer::$ul_$xXXcom_meltelio_services_BackgroundServiceBaseInitializer$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SCREEN_STATE_MONITOR, ScreenStateMonitor.class, ServicesModule::$ul_$xXXcom_meltelio_receivers_ScreenStateMonitor$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SYNC_PARAMS_PLUGINS_FACTORY, SyncParamsPluginsFactory.class, ServicesModule::$ul_$xXXcom_meltelio_sync_SyncParamsPluginsFactory$xXXFACTORY_METHOD);
    }
}
