/*
 * Immutable event pairing an app name with its toggle state stored as an integer code.
 */
package com.meltelio.vpn.remote;

public final class AppToggleEvent {
    public final String appName;
    public final int mode;

    public AppToggleEvent(String appName, boolean on) {
        this.appName = appName;
        // True maps to ToggleValue.ON (1) and false to OFF (2).
        this.mode = on ? ToggleValue.ON : ToggleValue.OFF;
    }
}
