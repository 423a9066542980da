package com.facebook.iorg.vpn;

/**
 * ICMP message types that the VPN sends.
 */
public enum IcmpType {
  ICMP_DEST_UNREACH(3);

  public final byte value;

  IcmpType(int value) {
    this.value = (byte) value;
  }
}
