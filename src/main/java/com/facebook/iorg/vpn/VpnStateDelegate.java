package com.facebook.iorg.vpn;

/**
 * Keeps the local VPN's state for the app: what was last asked of it, and whether it is up ("dirty"), so
 * that the app finds it again after a restart.
 */
public interface VpnStateDelegate {
  VpnState getLastVpnState();

  void setLastVpnState(VpnState vpnState);

  void setVpnDirty(boolean dirty);
}
