/*
 * Supplies WifiConnectedListener with the application context, the UnsecuredWifiEventManager from
 * the event module and the network settings, in constructor order; each get call builds a new
 * listener.
 */
package com.meltelio.spaceship.event.protection;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class WifiConnectedListenerAutoProvider extends AbstractProvider<WifiConnectedListener> {
  @Override
  public WifiConnectedListener get() {
    return new WifiConnectedListener(ApplicationContextProvider.getApplicationContext(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_protection_UnsecuredWifiEventManager$xXXACCESS_METHOD(this), MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(this));
  }
}
