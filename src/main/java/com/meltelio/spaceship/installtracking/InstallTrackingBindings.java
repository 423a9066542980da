package com.meltelio.spaceship.installtracking;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;

/**
 * InstallTrackingModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class InstallTrackingBindings {
    private InstallTrackingBindings() {
    }

    static void addBindings(Binder binder) {
        binder.bind(UltralightIds.APP_INSTALL_LOGGER, AppInstallLogger.class, AppInstallLogger::$ul_$xXXcom_meltelio_spaceship_installtracking_AppInstallLogger$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.FIRST_INSTALL_TIME_LOGGER, FirstInstallTimeLogger.class, FirstInstallTimeLogger::$ul_$xXXcom_meltelio_spaceship_installtracking_FirstInstallTimeLogger$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.INSTALL_CARD_EVENT_MANAGER, InstallCardEventManager.class, InstallCardEventManager::$ul_$xXXcom_meltelio_spaceship_installtracking_InstallCardEventManager$xXXFACTORY_METHOD);
    }
}
