/*
 * Adapts one ConnectivityListener to LocalBroadcastManager: each action it receives is looked up
 * in NetworkStateMonitor's map and, if known, passed on as a state.
 */
package com.facebook.iorg.networkstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StateChangeReceiver extends BroadcastReceiver {
    final ConnectivityListener listener;

    StateChangeReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkStateMonitor.notifyListener(intent.getAction(), listener);
    }
}
