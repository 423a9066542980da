/*
 * Re-reads the network type from the monitor's context. Only when it differs from the stored
 * currentNetworkType is it stored and sent to the state listeners. Unlike the initial run, no
 * connectivity listener is called here.
 */
package com.meltelio.networkstate;

import com.meltelio.network.NetworkStateMonitor;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;

public final class RecheckRunnable implements Runnable {
  final NetworkStateMonitor receiver;

  public RecheckRunnable(NetworkStateMonitor receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    NetworkType networkType = NetworkUtils.getNetworkType(this.receiver.context);
    boolean changed = this.receiver.currentNetworkType != networkType;
    String str = NetworkStateMonitor.TAG;
    NetworkType previousNetworkType = this.receiver.currentNetworkType;
    if (changed) {
      receiver.currentNetworkType = networkType;
      this.receiver.notifyStateListeners(networkType);
    }
  }
}
