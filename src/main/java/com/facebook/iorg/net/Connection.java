package com.facebook.iorg.net;

/**
 * A connection as the rules see it: its two endpoints and its protocol.
 */
public interface Connection {
  IpAddress getSrcAddress();

  int getSrcPort();

  IpAddress getDstAddress();

  int getDstPort();

  Protocol getProtocol();
}
