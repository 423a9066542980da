package com.meltelio.spaceship.event.protection;

import android.net.wifi.WifiConfiguration;

import com.google.common.base.Predicate;

import javax.annotation.Nullable;

/**
 * Finds, among the configured networks, the one that the device is connected to (by its SSID, quoted
 * as both WifiInfo and WifiConfiguration give it).
 */
final class CurrentNetworkConfigurationPredicate implements Predicate<WifiConfiguration> {
    final WifiConnectedListener owner;
    final String currentSsid;

    CurrentNetworkConfigurationPredicate(WifiConnectedListener owner, String currentSsid) {
        this.owner = owner;
        this.currentSsid = currentSsid;
    }

    @Override
    public boolean apply(@Nullable WifiConfiguration configuration) {
        return configuration != null && configuration.SSID != null && configuration.SSID.equals(currentSsid);
    }
}
