/*
 * Creates a DataConnectionListener for the monitor, keeps it in pendingState and registers it with
 * the TelephonyManager, so each data connection change makes the monitor probe the network type.
 */
package com.meltelio.networkstate;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.meltelio.network.NetworkStateMonitor;

public final class RegisterPhoneListenerRunnable implements Runnable {
  final NetworkStateMonitor receiver;

  public RegisterPhoneListenerRunnable(NetworkStateMonitor receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    receiver.pendingState = new DataConnectionListener(receiver, (byte) 0);
    TelephonyManager telephonyManager = (TelephonyManager) this.receiver.context.getSystemService(Context.TELEPHONY_SERVICE);
    // Without a telephony service the listener is still stored in pendingState but never
    // registered.
    if (telephonyManager != null)
      telephonyManager.listen(receiver.pendingState, 64);
    // 64 is PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
  }
}
