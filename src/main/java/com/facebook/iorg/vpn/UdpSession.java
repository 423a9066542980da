/*
 * Holds the state of one relayed UDP flow: the key it is cached under, the channel connected to
 * the remote end, the time of the last relayed packet for idle expiry, and the original
 * destination when DNAT applied.
 */
package com.facebook.iorg.vpn;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.iorg.net.FlowKey;
import com.facebook.iorg.net.IpAddress;

import java.nio.channels.DatagramChannel;

import javax.annotation.Nullable;

/**
 * Keeps state about a virtual UDP session.
 */
final class UdpSession {
  public final FlowKey flowTuple;
  /**
   * Null when no DNAT applied; otherwise replies use it as their source so the app sees the
   * address it sent to.
   */
  final @Nullable IpAddress dnatAddress;
  public final DatagramChannel channel;
  public long lastPacketTime;

  public UdpSession(
      FlowKey flowTuple,
      DatagramChannel channel,
      long packetTimestamp,
      @Nullable IpAddress dnatAddress) {
    this.flowTuple = flowTuple;
    this.channel = channel;
    this.lastPacketTime = packetTimestamp;
    this.dnatAddress = dnatAddress;
  }

  @Override
  public final String toString() {
    return StringFormatUtil.formatStrLocaleSafe(
        "src address: %s:%d, dst address: %s:%d, last packet timestamp: %d, dnat dst address: %s",
        flowTuple.getSrcAddress(),
        flowTuple.getSrcPort(),
        flowTuple.getDstAddress(),
        flowTuple.getDstPort(),
        lastPacketTime,
        dnatAddress);
  }
}
