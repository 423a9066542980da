package com.facebook.iorg.vpn;

import javax.annotation.Nullable;

/**
 * Told of the bytes that a socket of the VPN read or wrote: the running count of calls, the bytes of this
 * one (-1 when unknown) and the uid that owns the socket.
 */
public interface ByteCountListener {
  void onBytesRead(int counter, int byteCount, int uid, @Nullable Object extra);

  void onBytesWritten(int counter, int byteCount, int uid, @Nullable Object extra);
}
