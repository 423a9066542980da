package com.meltelio.network;

/**
 * Told by NetworkStateMonitor when the device connects to or leaves a mobile or Wi-Fi network; a
 * listener that answers true to callWithInitialState() is also told the state found when monitoring starts.
 */
public interface NetworkConnectivityListener {
    boolean callWithInitialState();

    void onConnectedToMobile();

    void onConnectedToWifi();

    void onNotConnectedToMobile();

    void onNotConnectedToWifi();
}
