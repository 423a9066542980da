/*
 * Re-reads the network type from the monitor's context, stores it as the monitor's currentType,
 * notifies listeners, then dispatches the type. currentType is updated before any listener is
 * called.
 */
package com.meltelio.network;

import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkTypeUtils;

final class NetworkTypeRefresh implements Runnable
{
    final NetworkChangeMonitor owner;

    NetworkTypeRefresh(NetworkChangeMonitor monitor)
    {
        owner = monitor;
    }

    @Override
    public final void run()
    {
        NetworkType networkType = NetworkTypeUtils.getNetworkType(owner.context);
        final String tag = NetworkChangeMonitor.TAG;
        owner.currentType = networkType;
        for (NetworkChangeListener networkChangeListener : owner.listeners)
        {
            // Exceptions from each listener are swallowed, so one failing listener cannot stop the
            // remaining listeners or the final dispatch.
            try
            {
                // Mobile types call onConnected and WIFI calls onWifiConnected; any other type
                // notifies nothing.
                if (networkChangeListener.isListening())
                {
                    if (NetworkTypeUtils.isMobile(networkType))
                        networkChangeListener.onConnected();
                    else
                    if (networkType == NetworkType.WIFI)
                        networkChangeListener.onWifiConnected();
                }
            }
            catch (Exception exception) { }
        }
        // Runs after the loop whatever the listeners did, even if none were notified.
        NetworkChangeMonitor.dispatchNetworkType(owner, networkType);
    }
}
