/*
 * Creates a new NetworkStateMonitor on each get call, handing it this provider itself and the
 * application context rather than already resolved dependencies.
 */
package com.meltelio.network;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;

public class NetworkStateMonitorAutoProvider extends AbstractProvider<NetworkStateMonitor> {
    @Override
    public NetworkStateMonitor get() {
        return new NetworkStateMonitor(this, ApplicationContextProvider.getContext(this));
    }
}
