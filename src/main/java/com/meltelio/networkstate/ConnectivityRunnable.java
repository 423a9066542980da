/*
 * Handles one connectivity broadcast by reading the NetworkInfo extra from the intent and ignoring
 * VPN networks. Each registered connectivity listener gets the connected or disconnected callback
 * for mobile or Wi-Fi. The network type is then derived from the same intent. Only when that type
 * differs from the monitor's currentNetworkType is it stored and sent to the monitor's state
 * listeners.
 */
package com.meltelio.networkstate;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.meltelio.network.NetworkConnectivityListener;
import com.meltelio.network.NetworkStateMonitor;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;

public final class ConnectivityRunnable implements Runnable {
  final NetworkStateMonitor receiver;
  final Intent intent;
  final Context context;

  public ConnectivityRunnable(NetworkStateMonitor receiver, Intent intent, Context context) {
    this.receiver = receiver;
    this.intent = intent;
    this.context = context;
  }

  @Override
  public final void run() {
    // A broadcast without this extra is ignored entirely, so no listener is called and the stored
    // type is kept.
    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
    if (networkInfo != null) {
      boolean isConnected = networkInfo.isConnected();
      String connectedTag = NetworkStateMonitor.TAG;
      int networkType = networkInfo.getType();
      String typeTag = NetworkStateMonitor.TAG;
      if (networkType != 17
              /* VPN */) {
        NetworkType newNetworkType = NetworkUtils.getNetworkTypeFromIntent(this.context, this.intent);
        String subTypeTag = NetworkStateMonitor.TAG;
        NetworkType previousNetworkType = this.receiver.currentNetworkType;
        for (NetworkConnectivityListener networkStateCallback : this.receiver.connectivityListeners) {
          try {
            // Any type other than 0 or 1 falls to the last branch, so no callback fires for it.
            if (isConnected && networkType == 0
                    /* MOBILE */) {
              networkStateCallback.onConnectedToMobile();
            } else if (isConnected && networkType == 1
                    /* WIFI */) {
              networkStateCallback.onConnectedToWifi();
            } else if (!isConnected && networkType == 0
                    /* MOBILE */) {
              networkStateCallback.onNotConnectedToMobile();
            } else if (!isConnected && networkType == 1
                    /* WIFI */) {
              networkStateCallback.onNotConnectedToWifi();
            } else {
              String unhandledTag = NetworkStateMonitor.TAG;
            }
          } catch (Exception ex) {
          }
        }
        // This check runs after the loop, so connectivity listeners hear first, and an unchanged
        // type notifies no state listener.
        if (this.receiver.currentNetworkType != newNetworkType) {
          receiver.currentNetworkType = newNetworkType;
          this.receiver.notifyStateListeners(newNetworkType);
        }
      }
    }
  }
}
