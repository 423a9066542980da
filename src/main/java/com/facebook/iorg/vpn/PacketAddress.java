/*
 * Mutable holder for a packet's endpoints: callers assign the public fields directly, and the
 * values are read back through the PacketEndpoints getters.
 */
package com.facebook.iorg.vpn;

import com.facebook.iorg.net.IpAddress;
import com.facebook.iorg.net.PacketEndpoints;
import com.facebook.iorg.net.Protocol;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

public final class PacketAddress extends PacketEndpoints {
  @Nullable public IpAddress sourceAddress;
  public int sourcePort;
  @Nullable public IpAddress destAddress;
  public int destPort;
  @Nullable public Protocol protocol;

  /**
   * The address and protocol getters throw NullPointerException via checkNotNull when their field
   * was never assigned. Ports have no check and read as 0 when unset.
   */
  @Override
  public final IpAddress getSourceAddress() {
    return Preconditions.checkNotNull(sourceAddress);
  }

  @Override
  public final int getSourcePort() {
    return sourcePort;
  }

  @Override
  public final IpAddress getDestAddress() {
    return Preconditions.checkNotNull(destAddress);
  }

  @Override
  public final int getDestPort() {
    return destPort;
  }

  @Override
  public final Protocol getProtocol() {
    return Preconditions.checkNotNull(protocol);
  }
}
