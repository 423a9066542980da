/*
 * Integer routing modes used in place of an enum, as AppRoutingEvent stores them.
 */
package com.meltelio.vpn.remote;

public final class RoutingModes {
    public static final int ENABLED = 1;
    public static final int DISABLED = 2;
    private static final int[] VALUES = new int[]{ENABLED, DISABLED};

	protected RoutingModes() {
	}
}
