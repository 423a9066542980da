package com.meltelio.spaceship.event.protection;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Looks at the Wi-Fi network just connected to, once per network: when it is open and protection is off,
 * raises the unsecured Wi-Fi event for it.
 */
final class WifiSecurityCheckRunnable implements Runnable {
    final WifiConnectedListener owner;

    WifiSecurityCheckRunnable(WifiConnectedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WifiManager wifiManager = (WifiManager) owner.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null || wifiInfo.getSSID().equals(WifiConnectedListener.connectedSsid)) {
            return;
        }
        WifiConnectedListener.connectedSsid = wifiInfo.getSSID();
        if (!owner.networkSettings.protectionEnabled().get().or(false) && owner.isUnsecuredNetwork(wifiManager, wifiInfo)) {
            owner.unsecuredWifiEventManager.addEvent(wifiInfo.getBSSID(), wifiInfo.getSSID());
        }
    }
}
