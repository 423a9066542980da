package com.facebook.iorg.appid;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The TCP connections read from /proc/net/tcp and tcp6, searched by their ports.
 */
public final class TcpConnectionSet {
  private final List<TcpConnectionInfo> connections = new ArrayList<TcpConnectionInfo>();

  public void add(TcpConnectionInfo info) {
    connections.add(info);
  }

  /**
   * The connection from the given local port to the given remote port, or null.
   */
  @Nullable
  public TcpConnectionInfo find(int localPort, int remotePort) {
    for (TcpConnectionInfo info : connections) {
      if (info.key.getSrcPort() == localPort && info.key.getDstPort() == remotePort) {
        return info;
      }
    }
    return null;
  }
}
