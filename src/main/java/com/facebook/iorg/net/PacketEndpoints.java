package com.facebook.iorg.net;

/**
 * The endpoints of a packet, named source and destination; as a {@link Connection} it answers with
 * the same values.
 */
public abstract class PacketEndpoints implements Connection {
  public abstract IpAddress getSourceAddress();

  public abstract int getSourcePort();

  public abstract IpAddress getDestAddress();

  public abstract int getDestPort();

  @Override
  public abstract Protocol getProtocol();

  @Override
  public final IpAddress getSrcAddress() {
    return getSourceAddress();
  }

  @Override
  public final int getSrcPort() {
    return getSourcePort();
  }

  @Override
  public final IpAddress getDstAddress() {
    return getDestAddress();
  }

  @Override
  public final int getDstPort() {
    return getDestPort();
  }
}
