/*
 * Single-method callback that receives a TimedRule through onExpired.
 */
package com.meltelio.vpn.remote;

public interface TimeoutCallback {
    void onExpired(TimedRule rule);
}
