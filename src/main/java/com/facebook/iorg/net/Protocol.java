package com.facebook.iorg.net;

import javax.annotation.Nullable;

/**
 * The IP protocols that the VPN handles, with their numbers in the IP header.
 */
public enum Protocol {
  ICMP(1),
  TCP(6),
  UDP(17);

  public final byte value;

  Protocol(int value) {
    this.value = (byte) value;
  }

  @Nullable
  public static Protocol fromValue(int value) {
    for (Protocol protocol : values()) {
      if ((protocol.value & 0xff) == value) {
        return protocol;
      }
    }
    return null;
  }
}
