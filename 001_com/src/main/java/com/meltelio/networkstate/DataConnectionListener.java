package com.meltelio.networkstate;

import android.telephony.PhoneStateListener;

final class DataConnectionListener extends PhoneStateListener {
  final NetworkStateReceiver receiver;

  private DataConnectionListener(NetworkStateReceiver receiver) {
    this.receiver = receiver;
  }

  DataConnectionListener(NetworkStateReceiver receiver, byte marker) {
    this(receiver);
  }

  @Override
  public final void onDataConnectionStateChanged(int state) {
    this.receiver.checkNetworkChange();
  }
}
