/*
 * Callback contract for mobile and Wi-Fi connect and disconnect events, plus an activity check.
 */
package com.meltelio.networkstate;

public interface NetworkStateCallbacks {
    boolean isActive();
    void onMobileConnected();
    void onWifiConnected();
    void onMobileDisconnected();
    void onWifiDisconnected();
}
