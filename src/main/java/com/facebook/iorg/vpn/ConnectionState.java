package com.facebook.iorg.vpn;

/**
 * A class to represent the connection state - we are either connected or disconnected
 */
public enum ConnectionState {
  CONNECTED,
  DISCONNECTED
}
