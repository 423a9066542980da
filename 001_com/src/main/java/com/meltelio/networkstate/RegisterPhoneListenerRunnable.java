package com.meltelio.networkstate;

import android.telephony.TelephonyManager;

final class RegisterPhoneListenerRunnable implements Runnable {
  final NetworkStateReceiver receiver;

  RegisterPhoneListenerRunnable(NetworkStateReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    receiver.phoneListener = new DataConnectionListener(receiver, (byte) 0);
    TelephonyManager telephonyManager = (TelephonyManager) this.receiver.context.getSystemService("phone");
    if (telephonyManager != null)
      telephonyManager.listen(receiver.phoneListener, 64);
    // 64 is PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
  }
}
