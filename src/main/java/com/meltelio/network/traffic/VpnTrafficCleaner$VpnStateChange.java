/*
 * The three kinds of VPN state change: unchanged, connected, disconnected.
 */
package com.meltelio.network.traffic;

public enum VpnTrafficCleaner$VpnStateChange {
  UNCHANGED,
  CONNECTED,
  DISCONNECTED
}
