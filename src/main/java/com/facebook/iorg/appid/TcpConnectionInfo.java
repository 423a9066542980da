package com.facebook.iorg.appid;

import com.facebook.iorg.net.FlowKey;

/**
 * One entry of /proc/net/tcp: the connection's endpoints (local as source), its uid and its inode.
 */
public final class TcpConnectionInfo {
  public final FlowKey key;
  public final int uid;
  public final int inode;

  public TcpConnectionInfo(FlowKey key, int uid, int inode) {
    this.key = key;
    this.uid = uid;
    this.inode = inode;
  }
}
