/*
 * Serves as the flow key for the UDP packet currently in a shared buffer. readAddresses copies the
 * IPv4 source and destination from the buffer into reusable mutable holders, while ports come
 * straight from the UdpPacket view. The hash is frozen by cacheHash, so callers must read
 * addresses, apply any destination rewrite, and only then cache the hash before a lookup.
 */
package com.facebook.iorg.vpn;

import com.facebook.iorg.net.FlowKey;
import com.facebook.iorg.net.IpAddress;
import com.facebook.iorg.net.MutableIpv4Address;
import com.facebook.iorg.net.Protocol;

import java.nio.ByteBuffer;

final class UdpPacketKey extends FlowKey {
  private final ByteBuffer buffer;
  private final UdpPacket ipHeader;
  /**
   * Package-visible so the relay can overwrite the destination for DNAT before the hash is cached.
   */
  final MutableIpv4Address dstAddress;
  private final MutableIpv4Address srcAddress;
  /**
   * Zero until cacheHash runs; hashCode returns it without recomputing, so a key changed
   * afterwards hashes stale.
   */
  private int cachedHash;

  public UdpPacketKey(
      UdpPacket ipHeader,
      ByteBuffer buffer) {
    this.ipHeader = ipHeader;
    this.buffer = buffer;

    this.srcAddress = new MutableIpv4Address();
    this.dstAddress = new MutableIpv4Address();
  }

  public final void readAddresses() {
    // IPv4 header: source address at offset 12, destination address at offset 16
    srcAddress.value = buffer.getInt(12);
    dstAddress.value = buffer.getInt(16);
  }

  public final void cacheHash() {
    cachedHash = super.hashCode();
  }

  @Override
  public final int hashCode() {
    return cachedHash;
  }

  @Override
  public final IpAddress getSrcAddress() {
    return srcAddress;
  }

  @Override
  public final int getSrcPort() {
    return ipHeader.getSourcePort();
  }

  @Override
  public final IpAddress getDstAddress() {
    return dstAddress;
  }

  @Override
  public final int getDstPort() {
    return ipHeader.getDestPort();
  }

  @Override
  public final Protocol getProtocol() {
    return Protocol.UDP;
  }
}
