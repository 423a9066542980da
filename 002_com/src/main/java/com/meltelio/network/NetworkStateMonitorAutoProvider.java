package com.meltelio.network;

import com.facebook.inject.aj;
import com.facebook.inject.ar;

public class NetworkStateMonitorAutoProvider extends aj<NetworkStateMonitor> {
    @Override
    public NetworkStateMonitor get() {
        return new NetworkStateMonitor(this, ar.b(this));
    }
}
