package com.facebook.iorg.vpn;

import com.facebook.iorg.net.IpAddress;
import com.google.common.base.Optional;

/**
 * The parameters of the tunnel that the app gives the local VPN: whether it runs over Wi-Fi, the DNS
 * servers of the tun interface, and the bytes that the remote tunnel adds to each packet.
 */
public interface TunnelManager {
  boolean shouldActivateOverWifi();

  Optional<IpAddress[]> getTunnelDnsServers();

  Optional<Integer> getTunnelOverheadBytes();
}
