package com.meltelio.base;

public interface MeltelioAppType {
	MeltelioAppType$AppType getAppType();

	boolean requiresVpn();
}
