/*
 * Creates a new MeltelioVpnInitializer per call, handing it this provider itself.
 */
package com.meltelio.vpn.remote;

import com.facebook.inject.AbstractProvider;

public class MeltelioVpnInitializerAutoProvider extends AbstractProvider<MeltelioVpnInitializer> {
  @Override
  public MeltelioVpnInitializer get() {
    return new MeltelioVpnInitializer(this);
  }
}
