package com.meltelio.networkstate;

import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;

final class InitialStateRunnable implements Runnable {
  final NetworkStateReceiver receiver;

  InitialStateRunnable(NetworkStateReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    NetworkType networkType = NetworkUtils.getNetworkType(this.receiver.context);
    String str = NetworkStateReceiver.TAG;
    receiver.currentNetworkType = networkType;
    for (NetworkStateCallbacks listener : this.receiver.listeners) {
      try {
        if (!listener.isActive())
          continue;
        if (NetworkUtils.isMobile(networkType))
          listener.onMobileConnected();
        else if (networkType == NetworkType.WIFI)
          listener.onWifiConnected();
      } catch (Exception e) {
      }
    }

    this.receiver.notifyListeners(networkType);
  }
}
