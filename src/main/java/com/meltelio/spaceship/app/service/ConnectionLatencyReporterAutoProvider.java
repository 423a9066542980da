/*
 * Creates a ConnectionLatencyReporter from Lazy handles for its device state getter, analytics
 * logger, remote VPN manager, executor, soft error helper and URL settings, plus a VPN status
 * checker and the application context.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.iorg.vpn.VpnClientProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.tia.TIAModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class ConnectionLatencyReporterAutoProvider extends AbstractProvider<ConnectionLatencyReporter> {

    @Override
    public ConnectionLatencyReporter get() {
        // Order must match the reporter constructor. The Lazy wrappers let the reporter defer
        // building each of those dependencies until it first calls get on it.
        return new ConnectionLatencyReporter(TIAModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_tia_DeviceStateGetter$x3E$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(this), MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_RemoteVpnManager$x3E$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_errors_SoftErrorHelper$x3E$xXXACCESS_METHOD(this), VpnClientProvider.getLazyStatusChecker(this), MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_UrlSettings$x3E$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this));
    }
}
