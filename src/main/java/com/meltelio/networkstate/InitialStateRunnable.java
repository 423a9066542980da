/*
 * Sets and reports the monitor's starting network type. The type read from the context is stored
 * as currentNetworkType and offered to connectivity listeners that opt in. It is then always sent
 * to state listeners.
 */
package com.meltelio.networkstate;

import com.meltelio.network.NetworkConnectivityListener;
import com.meltelio.network.NetworkStateMonitor;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;

public final class InitialStateRunnable implements Runnable {
  final NetworkStateMonitor receiver;

  public InitialStateRunnable(NetworkStateMonitor receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    NetworkType networkType = NetworkUtils.getNetworkType(this.receiver.context);
    String str = NetworkStateMonitor.TAG;
    receiver.currentNetworkType = networkType;
    for (NetworkConnectivityListener listener : this.receiver.connectivityListeners) {
      try {
        // Listeners answering false here are skipped, and no disconnected callback exists on this
        // path, so having neither mobile nor Wi-Fi calls no listener.
        if (!listener.callWithInitialState())
          continue;
        if (NetworkUtils.isMobile(networkType))
          listener.onConnectedToMobile();
        else if (networkType == NetworkType.WIFI)
          listener.onConnectedToWifi();
      } catch (Exception e) {
      }
    }

    this.receiver.notifyStateListeners(networkType);
  }
}
