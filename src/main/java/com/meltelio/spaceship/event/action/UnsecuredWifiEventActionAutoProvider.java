/*
 * Resolves the MeltelioNetworkSettings for an UnsecuredWifiEventAction through the remote VPN
 * module and assigns them via setFields, for when Ultralight is disabled.
 */
package com.meltelio.spaceship.event.action;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class UnsecuredWifiEventActionAutoProvider extends AbstractComponentProvider<UnsecuredWifiEventAction> {
  @Override
  public void inject(UnsecuredWifiEventAction instance) {
    UnsecuredWifiEventAction.setFields(instance, MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object o) {
    // Any instance of this class equals any other.
    return o instanceof UnsecuredWifiEventActionAutoProvider;
  }
}
