package com.facebook.iorg.vpn;

/**
 * Told when the remote tunnel behind the local VPN has connected.
 */
public interface SessionProvider {
  void onTunnelConnected();
}
