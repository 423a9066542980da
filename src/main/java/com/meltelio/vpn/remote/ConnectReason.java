/*
 * Enumerates the possible reasons for starting a connection, including UNKNOWN.
 */
package com.meltelio.vpn.remote;

public enum ConnectReason {
  UNKNOWN, AUTO_RECONNECT, USER_REQUEST, APP_START
}
