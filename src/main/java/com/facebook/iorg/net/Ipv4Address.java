package com.facebook.iorg.net;

/**
 * An IPv4 address held as an int, in network order (the first byte is the highest).
 */
public final class Ipv4Address extends IpAddress {
  public final int value;

  public Ipv4Address(int value) {
    this.value = value;
  }

  static byte[] toBytes(int value) {
    return new byte[] {
        (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
  }

  @Override
  public byte[] getBytes() {
    return toBytes(value);
  }
}
