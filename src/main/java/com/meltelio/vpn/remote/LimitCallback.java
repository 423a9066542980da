/*
 * Single no-argument callback, stored as a TrafficLimitRule's action.
 */
package com.meltelio.vpn.remote;

public interface LimitCallback {
    void onLimitReached();
}
