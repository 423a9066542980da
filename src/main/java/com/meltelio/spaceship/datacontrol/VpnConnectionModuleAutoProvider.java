/*
 * Supplies VpnConnectionModule's injected fields for the path where Ultralight is disabled. inject
 * resolves each dependency through this provider and passes them all to setDependencies in one
 * call.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractComponentProvider;
import com.facebook.iorg.vpn.VpnClientProvider;
import com.meltelio.base.BaseModule;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.local.VpnLocalModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class VpnConnectionModuleAutoProvider extends AbstractComponentProvider<VpnConnectionModule> {
  @Override
  public void inject(VpnConnectionModule instance) {
    // Argument order must match setDependencies exactly. Two of the parameters share no type with
    // the rest, but the order still decides which field each value lands in.
    VpnConnectionModule.setDependencies(
        instance,
        UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this),
        VpnLocalModule.$ul_$xXXcom_meltelio_vpn_local_MeltelioVpnStateDelegate$xXXACCESS_METHOD(this),
        DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_LocalVpnStateManager$xXXACCESS_METHOD(this),
        NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateMonitor$xXXACCESS_METHOD(this),
        MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this),
        MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_RemoteVpnManager$xXXACCESS_METHOD(this),
        VpnClientProvider.get(this),
        BaseModule.$ul_$xXXcom_meltelio_base_MeltelioAppType$xXXACCESS_METHOD(this)
    );
  }

  /**
   * Any two instances compare equal, since the class declares no fields of its own.
   */
  @Override
  public boolean equals(Object other) {
    return other instanceof VpnConnectionModuleAutoProvider;
  }
}
