package com.facebook.iorg.rules;

/**
 * Action to take for a matched connection.
 */
public enum Verdict {
  ACCEPT, // pass the packet
  DROP, // drop the connection (closesocket)
  TAG, // send the packet with a filter tag
  UDP_DNAT, // send the UDP packet with updated destination address and port values
  UDP_INJECT_PACKET, // send an arbitrary udp packet
  PROXY, // use iorg proxy
}
