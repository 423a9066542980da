package com.meltelio.utils;

/**
 * The kind of network that the device is connected to: Wi-Fi, a mobile network, another kind (Ethernet,
 * Bluetooth, ...), or none known.
 */
public enum NetworkType {
    WIFI,
    MOBILE,
    MOBILE_OTHER,
    UNKNOWN
}
