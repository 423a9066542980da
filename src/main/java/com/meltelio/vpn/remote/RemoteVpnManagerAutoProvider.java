/*
 * Builds a new RemoteVpnManager on each get call by resolving its collaborators from several
 * injection modules. These are network settings, main activity access, analytics logging, device
 * state, an executor, soft error reporting, app resources, VPN feature flags, the application
 * context and an event bus.
 */
package com.meltelio.vpn.remote;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.iorg.vpn.VpnFeatures;
import com.meltelio.base.BaseModule;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.tia.TIAModule;
import com.meltelio.utils.UtilsModule;

public class RemoteVpnManagerAutoProvider extends AbstractProvider<RemoteVpnManager> {
  @Override
  public RemoteVpnManager get() {
    // Arguments are positional, so their order must match the RemoteVpnManager constructor
    // exactly. The first argument is this provider itself, passed alongside the resolved
    // dependencies.
    return new RemoteVpnManager(this,
        MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXcom_meltelio_utils_MainActivityProvider$xXXACCESS_METHOD(this),
        MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this),
        TIAModule.$ul_$xXXcom_meltelio_tia_DeviceStateGetter$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this),
        BaseModule.$ul_$xXXcom_meltelio_base_MeltelioAppRes$xXXACCESS_METHOD(this),
        VpnFeatures.fromInjector(this),
        ApplicationContextProvider.getApplicationContext(this),
        UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
  }
}
