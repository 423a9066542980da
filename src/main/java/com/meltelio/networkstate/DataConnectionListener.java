/*
 * Reacts to any data connection state change by asking the monitor to probe the network type
 * again; the state value itself is not used.
 */
package com.meltelio.networkstate;

import android.telephony.PhoneStateListener;

import com.meltelio.network.NetworkStateMonitor;

public final class DataConnectionListener extends PhoneStateListener {
  final NetworkStateMonitor receiver;

  private DataConnectionListener(NetworkStateMonitor receiver) {
    this.receiver = receiver;
  }

  DataConnectionListener(NetworkStateMonitor receiver, byte marker) {
    this(receiver);
  }

  @Override
  public final void onDataConnectionStateChanged(int state) {
    this.receiver.probeNetworkType();
  }
}
