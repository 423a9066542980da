package com.facebook.iorg.vpn;

/**
 * A callback interface for tracking VPN traffic.
 */
public interface VpnTrafficListener {
  /**
   * The order is HTTP count, HTTPS count, then bytes; swapped ints still compile.
   */
  void onTrafficSent(int numHttp, int numHttps, int bytes);

  void onTrafficReceived(int numHttp, int numHttps, int bytes);
}
