package com.facebook.iorg.vpn;

/**
 * Whether the device shares its connection (tethering or a Wi-Fi hotspot).
 */
public enum TetherState {
  UNKNOWN,
  UP,
  DOWN
}
