/*
 * Reports which app variant is running and whether it needs a VPN.
 */
package com.meltelio.base;

public interface MeltelioAppType {
	AppType getAppType();

	boolean requiresVpn();

	public static enum AppType {
		PROTECT,
		LYNX,
		IAAP
	}
}
