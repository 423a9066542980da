package com.facebook.iorg.vpn;

/**
 * What was last asked of the local VPN, as the app keeps it: never used yet, started or stopped. The value
 * is what is stored.
 */
public enum VpnState {
  NEVER_USED(0),
  STARTED(1),
  STOPPED(2);

  public final int value;

  VpnState(int value) {
    this.value = value;
  }

  public static VpnState fromValue(int value) {
    for (VpnState state : values()) {
      if (state.value == value) {
        return state;
      }
    }
    throw new IllegalArgumentException("Unknown VPN state value " + value);
  }
}
