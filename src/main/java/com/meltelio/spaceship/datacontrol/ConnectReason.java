/*
 * Reasons recorded for why a tunnel connection was started.
 */
package com.meltelio.spaceship.datacontrol;

public enum ConnectReason {
	UNKNOWN,
	AUTO_RECONNECT,
	USER_REQUEST,
	APP_START,
}
