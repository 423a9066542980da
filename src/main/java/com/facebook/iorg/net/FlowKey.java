package com.facebook.iorg.net;

import com.facebook.common.stringformat.StringFormatUtil;

import javax.annotation.Nullable;

/**
 * The key of a flow: source and destination address and port, and protocol. Keys are equal when these
 * are, so a key read from a packet finds the session stored under the flow's own key.
 */
public class FlowKey implements Connection {
  @Nullable private final IpAddress srcAddress;
  private final int srcPort;
  @Nullable private final IpAddress dstAddress;
  private final int dstPort;
  @Nullable private final Protocol protocol;

  public FlowKey(
      IpAddress srcAddress,
      int srcPort,
      IpAddress dstAddress,
      int dstPort,
      Protocol protocol) {
    this.srcAddress = srcAddress;
    this.srcPort = srcPort;
    this.dstAddress = dstAddress;
    this.dstPort = dstPort;
    this.protocol = protocol;
  }

  /**
   * For keys that read their fields from elsewhere (a packet) and override the getters.
   */
  protected FlowKey() {
    this(null, 0, null, 0, null);
  }

  @Override
  public IpAddress getSrcAddress() {
    return srcAddress;
  }

  @Override
  public int getSrcPort() {
    return srcPort;
  }

  @Override
  public IpAddress getDstAddress() {
    return dstAddress;
  }

  @Override
  public int getDstPort() {
    return dstPort;
  }

  @Override
  public Protocol getProtocol() {
    return protocol;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FlowKey)) {
      return false;
    }
    FlowKey other = (FlowKey) o;
    return getSrcPort() == other.getSrcPort()
        && getDstPort() == other.getDstPort()
        && getProtocol() == other.getProtocol()
        && getSrcAddress().equals(other.getSrcAddress())
        && getDstAddress().equals(other.getDstAddress());
  }

  @Override
  public int hashCode() {
    int result = getSrcAddress().hashCode();
    result = 31 * result + getSrcPort();
    result = 31 * result + getDstAddress().hashCode();
    result = 31 * result + getDstPort();
    result = 31 * result + (getProtocol() != null ? getProtocol().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return StringFormatUtil.formatStrLocaleSafe(
        "%s %s:%d -> %s:%d", getProtocol(), getSrcAddress(), getSrcPort(), getDstAddress(), getDstPort());
  }
}
