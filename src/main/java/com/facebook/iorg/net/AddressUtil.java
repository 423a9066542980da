package com.facebook.iorg.net;

import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * Turns java.net addresses into {@link IpAddress}es.
 */
public final class AddressUtil {
  private AddressUtil() {
  }

  /**
   * An IPv4 address becomes an {@link Ipv4Address}, any other one keeps its bytes.
   */
  public static IpAddress fromInetAddress(InetAddress address) {
    byte[] bytes = address.getAddress();
    if (bytes.length == 4) {
      return new Ipv4Address(ByteBuffer.wrap(bytes).getInt());
    }
    return new com.facebook.iorg.packet.IpAddress(bytes);
  }
}
