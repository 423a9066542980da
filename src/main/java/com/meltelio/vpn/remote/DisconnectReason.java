/*
 * Enumerates the possible reasons for ending a connection, including UNKNOWN and ERROR.
 */
package com.meltelio.vpn.remote;

public enum DisconnectReason {
  UNKNOWN, USER_REQUEST, LOST_CONNECTION, CHANGE_CONNECTION, RECONNECT, DEVICE_SLEEP, ERROR
}
