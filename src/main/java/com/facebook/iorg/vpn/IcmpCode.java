package com.facebook.iorg.vpn;

/**
 * Codes of the ICMP destination-unreachable message.
 */
public enum IcmpCode {
  ICMP_NET_UNREACH(0),
  ICMP_PORT_UNREACH(3);

  public final byte value;

  IcmpCode(int value) {
    this.value = (byte) value;
  }
}
