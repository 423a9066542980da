package com.meltelio.base;

public enum MeltelioAppType$AppType {
	PROTECT,
	LYNX,
	IAAP
}
