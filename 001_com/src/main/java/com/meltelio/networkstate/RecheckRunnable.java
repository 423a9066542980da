package com.meltelio.networkstate;

import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;

final class RecheckRunnable implements Runnable {
  final NetworkStateReceiver receiver;

  RecheckRunnable(NetworkStateReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    NetworkType networkType = NetworkUtils.getNetworkType(this.receiver.context);
    boolean changed = this.receiver.currentNetworkType != networkType;
    String str = NetworkStateReceiver.TAG;
    NetworkType previousNetworkType = this.receiver.currentNetworkType;
    if (changed) {
      receiver.currentNetworkType = networkType;
      this.receiver.notifyListeners(networkType);
    }
  }
}
