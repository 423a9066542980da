/*
 * Supplies UnsecuredWifiEventManager by resolving the event manager, EventBus and network settings
 * from their injection modules, plus the application context, and passing them in the
 * constructor's order; each get call creates a new manager.
 */
package com.meltelio.spaceship.event.protection;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class UnsecuredWifiEventManagerAutoProvider extends AbstractProvider<UnsecuredWifiEventManager> {
  @Override
  public UnsecuredWifiEventManager get() {
    return new UnsecuredWifiEventManager(EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this));
  }
}
