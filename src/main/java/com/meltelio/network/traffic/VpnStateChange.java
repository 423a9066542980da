/*
 * Three-valued enum naming whether VPN state is unchanged, connected or disconnected.
 */
package com.meltelio.network.traffic;

public enum VpnStateChange
{
  UNCHANGED,  CONNECTED,  DISCONNECTED
}
