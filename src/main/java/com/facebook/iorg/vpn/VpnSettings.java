package com.facebook.iorg.vpn;

/**
 * Settings of the VPN tunnel that the app decides (its experiments): whether a UDP packet that can't
 * reach its network is answered with ICMP "network unreachable", and whether DNS goes into the tunnel.
 */
public interface VpnSettings {
  boolean isIcmpEnabled();

  boolean isDnsInTunnel();
}
