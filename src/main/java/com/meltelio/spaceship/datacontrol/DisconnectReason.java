/*
 * Reasons recorded for why a tunnel connection ended.
 */
package com.meltelio.spaceship.datacontrol;

public enum DisconnectReason {
	UNKNOWN,
	USER_REQUEST,
	LOST_CONNECTION,
	CHANGE_CONNECTION,
	RECONNECT,
	DEVICE_SLEEP,
	ERROR,
}
