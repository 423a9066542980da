package com.meltelio.spaceship.app;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.spaceship.app.service.ServiceManager;
import com.meltelio.spaceship.app.service.StartupTimeLogger;
import com.meltelio.utils.CommonUtils;

/**
 * ReactHostModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class ReactHostModuleBindings {
    private ReactHostModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.COMMON_UTILS, CommonUtils.class, CommonUtils::create);
        binder.bind(UltralightIds.PERMISSION_BUNDLE_FACTORY, PermissionBundleFactory.class, PermissionBundleFactory::createFromInjector);
        binder.bind(UltralightIds.SERVICE_MANAGER, ServiceManager.class, ServiceManager::create);
        binder.bind(UltralightIds.SPACESHIP_DEPENDENCIES, SpaceshipDependencies.class, SpaceshipDependencies::getInstance);
        binder.bind(UltralightIds.STARTUP_TIME_LOGGER, StartupTimeLogger.class, StartupTimeLogger::create);
    }
}
