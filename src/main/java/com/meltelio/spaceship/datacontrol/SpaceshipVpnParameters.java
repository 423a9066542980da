package com.meltelio.spaceship.datacontrol;

import com.facebook.iorg.net.IpAddress;
import com.facebook.iorg.vpn.TunnelManager;
import com.google.common.base.Optional;
import com.meltelio.vpnclient.VpnClientBridge;

import javax.inject.Inject;

public class SpaceshipVpnParameters implements TunnelManager {
  @Inject
  @com.facebook.ultralight.Inject
  SpaceshipVpnParameters() {
  }

  @Override
  public boolean shouldActivateOverWifi() {
    return true;
  }

  @Override
  public Optional<IpAddress[]> getTunnelDnsServers() {
    return Optional.absent();
  }

  @Override
  public Optional<Integer> getTunnelOverheadBytes() {
    return Optional.of(VpnClientBridge.nativeGetTunnelOverheadBytes());
  }
}
