package com.meltelio.vpn.services;

import com.facebook.inject.Binder;
import com.facebook.iorg.vpn.VpnServiceController;
import com.facebook.ultralight.UltralightIds;

/**
 * VpnServicesModule's bindings: the background service's VPN initializer, and the controller that it starts
 * the local VPN with.
 */
final class VpnServicesModuleBindings {
    private VpnServicesModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.BACKGROUND_SERVICE_VPN_INITIALIZER, BackgroundServiceVpnInitializer.class, BackgroundServiceVpnInitializer::$ul_$xXXcom_meltelio_vpn_services_BackgroundServiceVpnInitializer$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.VPN_SERVICE_CONTROLLER, VpnServiceController.class, VpnServiceController::$ul_$xXXcom_facebook_iorg_vpn_VpnServiceController$xXXFACTORY_METHOD);
    }
}
