/*
 * Filter keeping every default VpnFilter hook, offered as one lazily created shared instance.
 */
package com.facebook.iorg.vpn;

import javax.annotation.Nullable;

/**
 * Passthrough filter which does nothing.
 */
public final class PassthroughVpnFilter extends VpnFilter {
  @Nullable
  private static PassthroughVpnFilter instance = null;

  public static PassthroughVpnFilter getInstance() {
    // The first call creates the instance; later calls reuse it.
    if (instance == null) {
      instance = new PassthroughVpnFilter();
    }
    return instance;
  }
}
