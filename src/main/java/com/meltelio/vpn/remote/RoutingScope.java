/*
 * Routing scope choices, each carrying its lowercase string in value.
 */
package com.meltelio.vpn.remote;

public enum RoutingScope {
    ALL("all"),
    BACKGROUND("background");

    public String value;

    private RoutingScope(String value) {
        this.value = value;
    }
}
