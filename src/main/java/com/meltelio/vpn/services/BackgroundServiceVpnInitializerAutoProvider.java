/*
 * Supplies BackgroundServiceVpnInitializer instances to the injection framework, wiring each one
 * with lazy handles to its collaborators and with the application context.
 */
package com.meltelio.vpn.services;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.inject.LazyHelper;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.services.ServicesModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

/**
 * Each get() call constructs a new initializer, and this provider keeps no instance of its own.
 */
public class BackgroundServiceVpnInitializerAutoProvider extends AbstractProvider<BackgroundServiceVpnInitializer> {
    @Override
    public BackgroundServiceVpnInitializer get() {
        // The Lazy wrappers defer resolving each dependency until the initializer first uses it,
        // while the context is fetched at once. Several arguments share the Lazy type, so their
        // order must match the constructor's parameter order.
        return new BackgroundServiceVpnInitializer(MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_RegistrationManager$x3E$xXXACCESS_METHOD(this), MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_MeltelioNetworkRules$x3E$xXXACCESS_METHOD(this), ServicesModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_receivers_ScreenStateMonitor$x3E$xXXACCESS_METHOD(this), MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_RemoteVpnManager$x3E$xXXACCESS_METHOD(this), LazyHelper.create(UltralightIds.VPN_SERVICE_CONTROLLER, this), ApplicationContextProvider.getContext(this));
    }
}
