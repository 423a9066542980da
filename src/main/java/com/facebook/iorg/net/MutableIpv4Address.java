package com.facebook.iorg.net;

/**
 * An IPv4 address held as an int (network order) that is set again for each packet read.
 */
public final class MutableIpv4Address extends IpAddress {
  public int value;

  @Override
  public byte[] getBytes() {
    return Ipv4Address.toBytes(value);
  }
}
