package com.meltelio.spaceship.event.protection;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import com.google.common.base.Predicate;

import javax.annotation.Nullable;

/**
 * Finds, among the scan results, the access point that the device is connected to (by its BSSID).
 */
final class CurrentScanResultPredicate implements Predicate<ScanResult> {
    final WifiConnectedListener owner;
    final WifiInfo wifiInfo;

    CurrentScanResultPredicate(WifiConnectedListener owner, WifiInfo wifiInfo) {
        this.owner = owner;
        this.wifiInfo = wifiInfo;
    }

    @Override
    public boolean apply(@Nullable ScanResult scanResult) {
        return scanResult != null && scanResult.BSSID != null && scanResult.BSSID.equals(wifiInfo.getBSSID());
    }
}
