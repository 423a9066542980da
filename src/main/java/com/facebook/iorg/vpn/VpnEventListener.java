/*
 * Receives notice that the VPN started or failed with a cause.
 */
package com.facebook.iorg.vpn;

public interface VpnEventListener {
  void onStarted();
  void onError(String error, Exception e);
}
