/*
 * Bundles reusable per-packet scratch state, allocated once in the constructor: fixed-size
 * buffers, packet objects, a UDP key built over the packet buffer, and an annotation map.
 */
package com.facebook.iorg.vpn;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import com.facebook.iorg.rules.ConnectionMetadata;

final class PacketContext {
  public final ConnectionMetadata tunnelListener;
  public final ByteBuffer headerBuffer;
  public final ByteBuffer packetBuffer;
  public final ByteBuffer packetView;

  public final UdpPacket ipPacket;
  public final IcmpPacket icmpPacket;
  public final UdpPacketKey udpKey;
  public final Map<String, Object> annotations;

  public PacketContext() {
    tunnelListener = new ContextListener(this);
    headerBuffer = ByteBuffer.allocate(28);
    // 65535 bytes is the largest packet a 16-bit IP total-length field can describe.
    packetBuffer = ByteBuffer.allocate(65535);
    // Shares content with packetBuffer but keeps its own position and limit.
    packetView = packetBuffer.duplicate();

    ipPacket = new UdpPacket();
    icmpPacket = new IcmpPacket();
    udpKey = new UdpPacketKey(ipPacket, packetBuffer);
    annotations = new HashMap<>();
  }
}
