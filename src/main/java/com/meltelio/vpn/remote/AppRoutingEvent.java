/*
 * Pairs a package name with a routing mode, turning true into RoutingModes.ENABLED and false into
 * RoutingModes.DISABLED.
 */
package com.meltelio.vpn.remote;

public final class AppRoutingEvent {
    public final String packageName;
    public final int splitIntentByReferences;

    public AppRoutingEvent(String packageName, boolean routingMode) {
        this.packageName = packageName;
        this.splitIntentByReferences = routingMode ? RoutingModes.ENABLED : RoutingModes.DISABLED;
    }
}
