/*
 * Supplies VpnNotConnectedForBlockingEventManager by fetching its four dependencies from the
 * injection modules: the network rules and the local VPN state manager, then the event manager and
 * EventBus. Each get call constructs a new manager, and the argument order must match that class's
 * constructor.
 */
package com.meltelio.spaceship.event.protection;

import com.facebook.inject.AbstractProvider;
import com.meltelio.spaceship.datacontrol.DataControlModule;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class VpnNotConnectedForBlockingEventManagerAutoProvider extends AbstractProvider<VpnNotConnectedForBlockingEventManager> {
  @Override
  public VpnNotConnectedForBlockingEventManager get() {
    return new VpnNotConnectedForBlockingEventManager(MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_LocalVpnStateManager$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
  }
}
