/*
 * Fills a MeteredBackgroundDataBlockEventAction's network rules when Ultralight is disabled,
 * resolving them through the module accessor with this provider as source.
 */
package com.meltelio.spaceship.event.action;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class MeteredBackgroundDataBlockEventActionAutoProvider extends AbstractComponentProvider<MeteredBackgroundDataBlockEventAction> {
  @Override
  public void inject(MeteredBackgroundDataBlockEventAction instance) {
    MeteredBackgroundDataBlockEventAction.setFields(instance, MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object o) {
    // Equality depends only on type, so any two providers of this class compare equal.
    return o instanceof MeteredBackgroundDataBlockEventActionAutoProvider;
  }
}
