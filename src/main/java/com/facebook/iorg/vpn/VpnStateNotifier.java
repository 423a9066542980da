package com.facebook.iorg.vpn;

/**
 * Told when the local VPN connects or disconnects.
 */
public interface VpnStateNotifier {
  void onVpnConnectionChanged(boolean connected);
}
