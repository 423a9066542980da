package com.meltelio.spaceship.app;

import com.facebook.analytics2.logger.AppInfoProvider;
import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.selfupdate.AutoUpdater;
import com.meltelio.selfupdate.UpdateConfig;
import com.meltelio.spaceship.app.nux.LegalDocumentsManager;
import com.meltelio.spaceship.app.nux.NuxFinisher;
import com.meltelio.spaceship.app.nux.SpaceshipNuxManager;
import com.meltelio.spaceship.app.researchnux.CertificateStep;
import com.meltelio.spaceship.app.researchnux.RegistrationStep;
import com.meltelio.spaceship.app.researchnux.TosStep;
import com.meltelio.spaceship.app.researchnux.VpnStep;
import com.meltelio.spaceship.app.selfupdate.SpaceshipSelfUpdateConfig;
import com.meltelio.spaceship.app.selfupdate.SpaceshipUpdater;
import com.meltelio.spaceship.app.tethering.TetheringNotifier;
import com.meltelio.utils.NotificationHelper;
import com.meltelio.utils.TextResourceLoader;

/**
 * ScreensModule's bindings: each type with its ultralight id and the factory that makes it.
 */
final class ScreensModuleBindings {
    private ScreensModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.APP_INFO_PROVIDER, AppInfoProvider.class, ScreensModule::$ul_$xXXcom_facebook_analytics2_logger_AppInfoProvider$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.CERTIFICATE_STEP, CertificateStep.class, CertificateStep::$ul_$xXXcom_meltelio_spaceship_app_researchnux_CertificateStep$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.AUTO_UPDATER, AutoUpdater.class, SpaceshipUpdater::getInstance);
        binder.bind(UltralightIds.DYNAMIC_PERMISSION_OVERLAY_HINT, DynamicPermissionOverlayHint.class, DynamicPermissionOverlayHint::create);
        binder.bind(UltralightIds.LEGAL_DOCUMENTS_MANAGER, LegalDocumentsManager.class, LegalDocumentsManager::create);
        binder.bind(UltralightIds.NOTIFICATION_HELPER, NotificationHelper.class, NotificationHelper::$ul_$xXXcom_meltelio_utils_NotificationHelper$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.NUX_FINISHER, NuxFinisher.class, NuxFinisher::create);
        binder.bind(UltralightIds.OVERLAY_PERMISSION_HELPER, OverlayPermissionHelper.class, OverlayPermissionHelper::createFromInjector);
        binder.bind(UltralightIds.REGISTRATION_STEP, RegistrationStep.class, RegistrationStep::$ul_$xXXcom_meltelio_spaceship_app_researchnux_RegistrationStep$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.SPACESHIP_NUX_MANAGER, SpaceshipNuxManager.class, SpaceshipNuxManager::$ul_$xXXcom_meltelio_spaceship_app_nux_SpaceshipNuxManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.TETHERING_NOTIFIER, TetheringNotifier.class, TetheringNotifier::create);
        binder.bind(UltralightIds.TEXT_RESOURCE_LOADER, TextResourceLoader.class, TextResourceLoader::$ul_$xXXcom_meltelio_utils_TextResourceLoader$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.TOS_STEP, TosStep.class, TosStep::$ul_$xXXcom_meltelio_spaceship_app_researchnux_TosStep$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.UPDATE_CONFIG, UpdateConfig.class, SpaceshipSelfUpdateConfig::create);
        binder.bind(UltralightIds.VPN_STEP, VpnStep.class, VpnStep::$ul_$xXXcom_meltelio_spaceship_app_researchnux_VpnStep$xXXFACTORY_METHOD);
    }
}
