package com.meltelio.selfupdate;

import com.facebook.appupdate.AppUpdateController;
import com.facebook.appupdate.AppUpdateManager;
import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * SelfUpdateModule's bindings: each type with its ultralight id and the factory that makes it. The app binds
 * its UpdateConfig and AutoUpdater.
 */
final class SelfUpdateModuleBindings {
    private SelfUpdateModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.APP_UPDATE_CONTROLLER, AppUpdateController.class, SelfUpdateModule::provideController);
        binder.bind(UltralightIds.APP_UPDATE_MANAGER, AppUpdateManager.class, SelfUpdateModule::provideManager);
        binder.bind(UltralightIds.AUTO_UPDATE_JOB, AutoUpdateJob.class, AutoUpdateJob::createInstance);
        binder.bind(UltralightIds.AUTO_UPDATE_LOGGER, AutoUpdateLogger.class, AutoUpdateLogger::create);
        binder.bind(UltralightIds.UPDATE_NOTIFIER, UpdateNotifier.class, UpdateNotifier::createInstance);
    }
}
