/*
 * Builds a LocalVpnStateManager for the injection framework from the application context plus
 * eight collaborators, each resolved through this provider. get constructs a new instance on every
 * call.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.iorg.vpn.VpnClientProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.local.VpnLocalModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class LocalVpnStateManagerAutoProvider extends AbstractProvider<LocalVpnStateManager> {
  @Override
  public LocalVpnStateManager get() {
    // Arguments are positional and must follow the constructor's parameter order. The VPN client
    // is the one entry fetched through its own provider rather than a module accessor.
    return new LocalVpnStateManager(
        ApplicationContextProvider.getContext(this),
        MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(this),
        VpnLocalModule.$ul_$xXXcom_meltelio_vpn_local_MeltelioVpnStateDelegate$xXXACCESS_METHOD(this),
        DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_DataSavingModeManager$xXXACCESS_METHOD(this),
        NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateMonitor$xXXACCESS_METHOD(this),
        MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_RemoteVpnManager$xXXACCESS_METHOD(this),
        MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this),
        VpnClientProvider.get(this),
        UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this)
    );
  }
}
