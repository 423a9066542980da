package com.facebook.iorg.packet;

/**
 * An IP address (IPv4 or IPv6) held as its bytes in network order; the bytes can be set again, as
 * for the source address of each accepted connection.
 */
public final class IpAddress extends com.facebook.iorg.net.IpAddress {
  public byte[] bytes;

  public IpAddress(byte[] bytes) {
    this.bytes = bytes;
  }

  @Override
  public byte[] getBytes() {
    return bytes;
  }
}
