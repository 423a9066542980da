package com.meltelio.network;

public enum NetworkStateMonitor$NetworkConnectivityStatus {
    CONNECTED_TO_WIFI,
    CONNECTED_TO_MOBILE,
    DISCONNECTED
}
