package com.facebook.iorg.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * An IP address. Two addresses are equal when their bytes (in network order) are, whatever class holds them.
 */
public abstract class IpAddress {

  /**
   * Returns the address's bytes in network order.
   */
  public abstract byte[] getBytes();

  public static byte[] toBytes(IpAddress address) {
    return address.getBytes();
  }

  public String getHostAddress() {
    try {
      return InetAddress.getByAddress(getBytes()).getHostAddress();
    } catch (UnknownHostException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof IpAddress && Arrays.equals(getBytes(), ((IpAddress) other).getBytes());
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(getBytes());
  }

  @Override
  public String toString() {
    return getHostAddress();
  }
}
