package com.facebook.iorg.vpn;

/**
 * Hooks through which the VPN lets the app log the experiments that shape it.
 */
public interface VpnExperimentHooks {
  void logDnsTunnelState();
}
