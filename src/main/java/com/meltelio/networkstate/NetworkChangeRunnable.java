/*
 * Defers one network change: running it passes the captured type to the logger's
 * handleNetworkChange on whatever thread runs it.
 */
package com.meltelio.networkstate;

import com.meltelio.utils.NetworkType;

final class NetworkChangeRunnable implements Runnable {
  final NetworkStateLogger logger;
  final NetworkType networkType;

  NetworkChangeRunnable(NetworkStateLogger logger, NetworkType networkType) {
    this.logger = logger;
    this.networkType = networkType;
  }

  @Override
  public final void run() {
    this.logger.handleNetworkChange(networkType);
  }
}
