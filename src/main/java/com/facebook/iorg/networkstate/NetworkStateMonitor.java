/*
 * Turns system connectivity and tethering broadcasts into app-local broadcasts whose action
 * strings map to ConnectivityState values, and hands those states to listeners. onReceive
 * classifies the system intent, and a handler picks one local action. sendBroadcastAction then
 * sends that action through LocalBroadcastManager and also calls each entry of the static
 * allListeners list directly. Each listener added through register gets its own
 * StateChangeReceiver subscribed to the local actions, and it is also told the current Wi-Fi or
 * mobile state straight away. The static action-to-state map is the single table read by both the
 * intent filter and notifyListener.
 */
package com.facebook.iorg.networkstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.debug.log.DebugLog;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Monitors the network state. Connectivity and tethering broadcasts are translated into local
 * connectivity actions, which registered listeners receive as {@link ConnectivityState} values.
 * Listeners registered using {@link #register(Context, ConnectivityListener)} are also told the
 * current state when they are registered.
 */
public class NetworkStateMonitor extends BroadcastReceiver {
    /**
     * Keys are the local action strings and values are the states they deliver; these six entries
     * are the only actions a registered receiver subscribes to.
     */
    private static Map<String, ConnectivityState> listeners = Maps.newHashMap();
    static {
        listeners.put("com.meltelio.android.onavoid.monitor.CONNECTED_TO_MOBILE",
                ConnectivityState.CONNECTED_TO_MOBILE);
        listeners.put("com.meltelio.android.onavoid.monitor.CONNECTED_TO_WIFI",
                ConnectivityState.CONNECTED_TO_WIFI);
        listeners.put("com.meltelio.android.onavoid.monitor.CONNECTED_TO_TETHERING_OR_HOTSPOT",
                ConnectivityState.CONNECTED_TO_TETHERING_OR_HOTSPOT);
        listeners.put("com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_MOBILE",
                ConnectivityState.NOT_CONNECTED_TO_MOBILE);
        listeners.put("com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_WIFI",
                ConnectivityState.NOT_CONNECTED_TO_WIFI);
        listeners.put("com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_TETHERING_OR_HOTSPOT",
                ConnectivityState.NOT_CONNECTED_TO_TETHERING_OR_HOTSPOT);
    }

    private static final List<ConnectivityListener> allListeners = Lists.newArrayList();

    /**
     * Actions missing from the map, including a null action, are ignored without a callback, so
     * callers need not filter first.
     */
    static void notifyListener(String action, ConnectivityListener listener) {
        if (listeners.containsKey(action)) {
            listener.onConnectivityChanged(Preconditions.checkNotNull(listeners.get(action)));
        }
    }

    /**
     * Builds the filter from the map's keys, so an action added to the map is subscribed to
     * without further changes; returns the same filter it was given.
     */
    private static IntentFilter addActions(IntentFilter intentFilter) {
        for (String action: listeners.keySet()) {
            intentFilter.addAction(action);
        }
        return intentFilter;
    }

    /**
     * The caller must keep the returned receiver to unregister it from LocalBroadcastManager
     * later; until then the listener stays referenced and keeps getting callbacks.
     */
    public static BroadcastReceiver register(Context context, ConnectivityListener listener) {
        StateChangeReceiver receiver = new StateChangeReceiver(listener);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, addActions(new IntentFilter()));
        notifyCurrentState(context, listener);
        return receiver;
    }

    /**
     * Receivers registered with LocalBroadcastManager get the intent later, on the main thread,
     * while allListeners are called here on the current thread, so the two groups can see an event
     * at different times.
     */
    private static void sendBroadcastAction(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        notifyAllListeners(action);
    }

    /**
     * Notifies all listeners in the static listener list.
     * @param action an action describing the event raised.
     */
    private static void notifyAllListeners(String action) {
        for (ConnectivityListener listener: allListeners) {
            notifyListener(action, listener);
        }
    }

    /**
     * Only Wi-Fi and mobile produce a callback: an active Wi-Fi network yields CONNECTED_TO_WIFI,
     * while NONE or any tethering state sends nothing, so a new listener waits for the next
     * change.
     */
    private static void notifyCurrentState(Context context, ConnectivityListener listener) {
        int networkState = NetworkStateHelper.getNetworkStateType(context);
        switch (networkState) {
            case NetworkStateType.WIFI:
                notifyListener("com.meltelio.android.onavoid.monitor.CONNECTED_TO_WIFI", listener);
                break;
            case NetworkStateType.MOBILE:
                notifyListener("com.meltelio.android.onavoid.monitor.CONNECTED_TO_MOBILE", listener);
                break;
            default:
                // No action, stay silent when there is no connectivity.
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Exceptions from either handler are swallowed, so a malformed broadcast, for example one
        // without a network-info extra, produces no local action.
        try {
            String action = intent.getAction();
            if ("android.net.conn.TETHER_STATE_CHANGED".equals(action)) {
                handleTetherChange(context, intent);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                handleConnectivityChange(context, intent);
            }
        } catch (Exception e) {
            //Catch exception to prevent crashes.
        }
    }

    private static void handleConnectivityChange(Context context, Intent intent) {
        // The no-connectivity extra defaults to false when absent, which is read as connected.
        boolean isConnected = !intent.getBooleanExtra(
            ConnectivityManager.EXTRA_NO_CONNECTIVITY,
            false
        );
        Boolean.valueOf(isConnected);
        NetworkInfo networkInfo = intent.getParcelableExtra(
            ConnectivityManager.EXTRA_NETWORK_INFO
        );
        int networkType = networkInfo.getType();
        // Only mobile and Wi-Fi types lead to an action. For example, isConnected false with
        // TYPE_MOBILE sends NOT_CONNECTED_TO_MOBILE, while any other type sends nothing.
        if (isConnected && networkType == ConnectivityManager.TYPE_MOBILE) {
            sendBroadcastAction(context, "com.meltelio.android.onavoid.monitor.CONNECTED_TO_MOBILE");
        } else if (isConnected && networkType == ConnectivityManager.TYPE_WIFI) {
            sendBroadcastAction(context, "com.meltelio.android.onavoid.monitor.CONNECTED_TO_WIFI");
        } else if (!isConnected && networkType == ConnectivityManager.TYPE_MOBILE) {
            sendBroadcastAction(context, "com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_MOBILE");
        } else if (!isConnected && networkType == ConnectivityManager.TYPE_WIFI) {
            sendBroadcastAction(context, "com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_WIFI");
        }
    }

    private static void handleTetherChange(Context context, Intent intent) {
        logIntentExtras(intent);
        // Tethering counts as active when the activeArray extra lists at least one entry;
        // otherwise the not-connected tethering action is sent.
        boolean hasActiveTethering = hasActiveTethering(intent);
        Boolean.valueOf(hasActiveTethering);
        try{
            if (hasActiveTethering) {
                sendBroadcastAction(context, "com.meltelio.android.onavoid.monitor.CONNECTED_TO_TETHERING_OR_HOTSPOT"
                );
            } else {
                sendBroadcastAction(
                    context,
                    "com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_TETHERING_OR_HOTSPOT"
                );
            }
        } catch (Exception e) {
            //Catch exception to prevent crashes.
        }
    }

    private static boolean hasActiveTethering(Intent intent) {
        ArrayList<String> activeArray = intent.getStringArrayListExtra("activeArray");
        // A broadcast without the extra gives null, which is treated like an empty list.
        return activeArray != null && !activeArray.isEmpty();
    }

    private static void logIntentExtras(Intent intent) {
        // Skips the joins on every broadcast unless DebugLog reports level 3 as loggable.
        if (!DebugLog.isLoggable(3)) {
            return;
        }
        try {
            Joiner.on(", ").join(intent.getExtras().keySet());
            Joiner.on(", ").join(intent.getStringArrayListExtra("availableArray"));
            Joiner.on(", ").join(intent.getStringArrayListExtra("activeArray"));
            Joiner.on(", ").join(intent.getStringArrayListExtra("erroredArray"));
        } catch (Exception e) {
            // Ignore errors from missing extras.
        }
    }
}
