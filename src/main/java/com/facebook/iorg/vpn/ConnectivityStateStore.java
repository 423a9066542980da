package com.facebook.iorg.vpn;

/**
 * The store of connectivity state that the VPN service delegate depends on (lazily); the delegate
 * reads nothing from it.
 */
public interface ConnectivityStateStore {
}
