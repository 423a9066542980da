package com.meltelio.vpn.remote;

import com.facebook.inject.Binder;
import com.facebook.iorg.vpn.SocketRouter;
import com.facebook.ultralight.UltralightIds;

/**
 * MeltelioRemoteVpnModule's bindings: each type with its ultralight id and the factory that makes it. The
 * remote VPN manager is also the SocketRouter of the local VPN, and the app's error handler is also its
 * UDP error handler.
 */
final class RemoteVpnModuleBindings {
    private RemoteVpnModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.REMOTE_VPN_MANAGER, RemoteVpnManager.class, RemoteVpnManager::createInstance);
        binder.bind(UltralightIds.SOCKET_ROUTER, SocketRouter.class, RemoteVpnManager::createInstance);
        binder.bind(UltralightIds.MELTELIO_NETWORK_RULES, MeltelioNetworkRules.class, MeltelioNetworkRules::$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_NETWORK_SETTINGS, MeltelioNetworkSettings.class, MeltelioNetworkSettings::$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_VPN_ERROR_HANDLER, MeltelioVpnErrorHandler.class, MeltelioVpnErrorHandler::$ul_$xXXcom_meltelio_vpn_remote_MeltelioVpnErrorHandler$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.UDP_ERROR_HANDLER, com.facebook.iorg.vpn.UdpErrorHandler.class, MeltelioVpnErrorHandler::$ul_$xXXcom_meltelio_vpn_remote_MeltelioVpnErrorHandler$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.MELTELIO_VPN_INITIALIZER, MeltelioVpnInitializer.class, MeltelioVpnInitializer::$ul_$xXXcom_meltelio_vpn_remote_MeltelioVpnInitializer$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.APP_ROUTING_MANAGER, AppRoutingManager.class, AppRoutingManager::create);
        binder.bind(UltralightIds.REMOTE_VPN_SETTINGS, VpnSettings.class, VpnSettings::create);
        binder.bind(UltralightIds.REMOTE_UDP_ERROR_HANDLER, UdpErrorHandler.class, UdpErrorHandler::create);
        binder.bind(UltralightIds.VPN_SETUP, VpnSetup.class, VpnSetup::create);
    }
}
