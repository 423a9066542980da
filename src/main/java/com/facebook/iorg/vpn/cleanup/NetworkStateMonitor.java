/*
 * Turns system tethering and connectivity broadcasts into one of six monitor action strings, hands
 * each action to the local broadcast manager and gives the matching ConnectionState to every entry
 * in the static listeners list. register subscribes a ListenerReceiver to every action in
 * stateByAction and then pushes the current network type to that listener once. stateByAction is
 * filled in the static initializer, so it is ready before any static method here runs. Actions
 * with no entry in the map reach no listener.
 */
package com.facebook.iorg.vpn.cleanup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.debug.log.DebugLog;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.bh;
import com.google.common.collect.do_;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetworkStateMonitor extends BroadcastReceiver {
  /**
   * Keyed by the monitor action strings: it is both the set of actions register subscribes to and
   * the lookup that turns an action into a ConnectionState.
   */
  private static Map<String, ConnectionState> stateByAction;
  private static final List<StateListener> listeners;

  /**
   * Adds every key of stateByAction to the given filter and returns that same filter, so register
   * can build and pass it inline.
   */
  private static IntentFilter addActions(IntentFilter filter) {
    for (final String action: stateByAction.keySet()) {
      filter.addAction(action);
    }
    return filter;
  }

  /**
   * The returned receiver is the one registered with LocalBroadcastManager. The initial dispatch
   * runs after registration, so the listener learns the current state even if no broadcast
   * follows.
   */
  public static BroadcastReceiver register(Context context, StateListener listener) {
    ListenerReceiver receiver = new ListenerReceiver(listener);
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, addActions(new IntentFilter()));
    dispatchInitialState(context, listener);
    return receiver;
  }

  /**
   * Does nothing for an action missing from stateByAction; checkNotNull throws only for an action
   * mapped to null, which the static initializer never does.
   */
  private static void dispatchState(String action, StateListener listener) {
    if (stateByAction.containsKey(action)) {
      listener.onStateChanged(Preconditions.checkNotNull(stateByAction.get(action)));
    }
  }

  /**
   * Hands a new Intent carrying the action to the local broadcast manager first, then notifies the
   * static listeners directly with the same action.
   */
  private static void broadcastState(Context context, String action) {
    LocalBroadcastManager.getInstance(context).a(new Intent(action));
    notifyListeners(action);
  }

  private static void notifyListeners(String action) {
    for (StateListener listener: listeners) {
      dispatchState(action, listener);
    }
  }

  /**
   * Only WIFI and MOBILE produce a dispatch; any other network type leaves the new listener with
   * no initial state, and tethering is not checked here.
   */
  private static void dispatchInitialState(Context context, StateListener listener) {
    switch(NetworkTypeResolver.getNetworkType(context)) {
      case WIFI:
        dispatchState("com.meltelio.android.onavoid.monitor.CONNECTED_TO_WIFI", listener);
        break;

      case MOBILE:
        dispatchState("com.meltelio.android.onavoid.monitor.CONNECTED_TO_MOBILE", listener);
        break;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) return;
    try {
      String action = intent.getAction();
      if ("android.net.conn.TETHER_STATE_CHANGED".equals(action)) {
        handleTetheringChange(context, intent);
      } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        handleConnectivityChange(context, intent);
      }
    } catch (Exception e) {}
  }

  /**
   * Example: noConnectivity=true with a TYPE_WIFI networkInfo gives NOT_CONNECTED_TO_WIFI, while a
   * connected network of any other type matches no branch and nothing is broadcast.
   */
  private static void handleConnectivityChange(Context context, Intent intent) {
    // A missing noConnectivity extra counts as connected, since the default passed is false.
    boolean connected = !intent.getBooleanExtra("noConnectivity", false);
    Boolean.valueOf(connected);
    final NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
    final int mobileNetworkType = networkInfo.getType();
    Integer.valueOf(mobileNetworkType);

    if (connected && mobileNetworkType == ConnectivityManager.TYPE_MOBILE) {
      broadcastState(context, "com.meltelio.android.onavoid.monitor.CONNECTED_TO_MOBILE");
    } else if (connected && mobileNetworkType == ConnectivityManager.TYPE_WIFI) {
      broadcastState(context, "com.meltelio.android.onavoid.monitor.CONNECTED_TO_WIFI");
    } else if (!connected && mobileNetworkType == ConnectivityManager.TYPE_MOBILE) {
      broadcastState(context, "com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_MOBILE");
    } else if (!connected && mobileNetworkType == ConnectivityManager.TYPE_WIFI) {
      broadcastState(context, "com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_WIFI");
    }
  }

  private static void handleTetheringChange(Context context, Intent intent) {
    logTetheringExtras(intent);
    // Any non-empty activeArray counts as active tethering; a missing or empty list gives the
    // NOT_CONNECTED_TO_TETHERING_OR_HOTSPOT action.
    boolean connected = hasActiveTethering(intent);
    Boolean.valueOf(connected);
    try {
      if (connected) {
        broadcastState(context, "com.meltelio.android.onavoid.monitor.CONNECTED_TO_TETHERING_OR_HOTSPOT");
      } else {
        broadcastState(context, "com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_TETHERING_OR_HOTSPOT");
      }
    } catch (Exception e) {}
  }

  private static boolean hasActiveTethering(Intent intent) {
    ArrayList<String> tethered = intent.getStringArrayListExtra("activeArray");
    return (tethered != null && !tethered.isEmpty());
  }

  private static void logTetheringExtras(Intent intent) {
    // The joins run only when level 3 is loggable; a missing array extra makes join throw, and the
    // empty catch keeps that from reaching the caller.
    if (DebugLog.isLoggable(3)) {
      try {
        Bundle extras = intent.getExtras();
        Joiner.on(", ").join(extras.keySet());
        Joiner.on(", ").join(intent.getStringArrayListExtra("availableArray"));
        Joiner.on(", ").join(intent.getStringArrayListExtra("activeArray"));
        Joiner.on(", ").join(intent.getStringArrayListExtra("erroredArray"));
      } catch (Exception e) {}
    }
  }

  static {
    // One entry per monitor action; the receiver filter and the state lookup both come from this
    // map, so a new state needs an entry here.
    stateByAction = do_.c();
    stateByAction.put("com.meltelio.android.onavoid.monitor.CONNECTED_TO_MOBILE", ConnectionState.CONNECTED_TO_MOBILE);
    stateByAction.put("com.meltelio.android.onavoid.monitor.CONNECTED_TO_WIFI", ConnectionState.CONNECTED_TO_WIFI);
    stateByAction.put("com.meltelio.android.onavoid.monitor.CONNECTED_TO_TETHERING_OR_HOTSPOT", ConnectionState.CONNECTED_TO_TETHERING_OR_HOTSPOT);
    stateByAction.put("com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_MOBILE", ConnectionState.NOT_CONNECTED_TO_MOBILE);
    stateByAction.put("com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_WIFI", ConnectionState.NOT_CONNECTED_TO_WIFI);
    stateByAction.put("com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_TETHERING_OR_HOTSPOT", ConnectionState.NOT_CONNECTED_TO_TETHERING_OR_HOTSPOT);
    listeners = bh.a();
  }
}
