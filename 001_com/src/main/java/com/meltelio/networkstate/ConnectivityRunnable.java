package com.meltelio.networkstate;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;

final class ConnectivityRunnable implements Runnable {
  final NetworkStateReceiver receiver;
  final Intent intent;
  final Context context;

  ConnectivityRunnable(NetworkStateReceiver receiver, Intent intent, Context context) {
    this.receiver = receiver;
    this.intent = intent;
    this.context = context;
  }

  @Override
  public final void run() {
    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
    if (networkInfo != null) {
      boolean isConnected = networkInfo.isConnected();
      String connectedTag = NetworkStateReceiver.TAG;
      int networkType = networkInfo.getType();
      String typeTag = NetworkStateReceiver.TAG;
      if (networkType != 17
              /* VPN */) {
        NetworkType newNetworkType = NetworkUtils.getNetworkTypeFromIntent(this.context, this.intent);
        String subTypeTag = NetworkStateReceiver.TAG;
        NetworkType previousNetworkType = this.receiver.currentNetworkType;
        for (NetworkStateCallbacks networkStateCallback : this.receiver.listeners) {
          try {
            if (isConnected && networkType == 0
                    /* MOBILE */) {
              networkStateCallback.onMobileConnected();
            } else if (isConnected && networkType == 1
                    /* WIFI */) {
              networkStateCallback.onWifiConnected();
            } else if (!isConnected && networkType == 0
                    /* MOBILE */) {
              networkStateCallback.onMobileDisconnected();
            } else if (!isConnected && networkType == 1
                    /* WIFI */) {
              networkStateCallback.onWifiDisconnected();
            } else {
              String unhandledTag = NetworkStateReceiver.TAG;
            }
          } catch (Exception ex) {
          }
        }
        if (this.receiver.currentNetworkType != newNetworkType) {
          receiver.currentNetworkType = newNetworkType;
          this.receiver.notifyListeners(newNetworkType);
        }
      }
    }
  }
}
