/*
 * Base class of connection filters whose default hooks change nothing: destinations pass through,
 * session start does nothing, and the filter reports itself disabled and untagged.
 */
package com.facebook.iorg.vpn;

import com.facebook.iorg.appid.InstalledApp;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import javax.annotation.Nullable;

/**
 * A VpnFilter provides hooks for routing decisions on connections and
 * for transforming the buffers they carry.
 */
public abstract class VpnFilter {
  public InetSocketAddress resolveDestination(
      final @Nullable InstalledApp sourceApp,
      final InetSocketAddress destination,
      final SocketChannel channel,
      final ByteBuffer buffer) {
    return destination;
  }

  public void onSessionStart(SocketChannel channel, int port, InetSocketAddress destination) {
    return;
  }

  public boolean isEnabled() {
    return false;
  }

  /**
   * The default throws; subclasses that transform buffers override this method and decode.
   */
  public ByteBuffer encode(ByteBuffer buffer) {
    throw new UnsupportedOperationException();
  }

  /**
   * With condition false, returns the same buffer without calling encode, so the default throw is
   * avoided.
   */
  public ByteBuffer encodeIf(ByteBuffer buffer, boolean condition) {
    return condition ? encode(buffer) : buffer;
  }

  public ByteBuffer decode(ByteBuffer buffer) {
    throw new UnsupportedOperationException();
  }

  public @Nullable String getTag() {
    return null;
  }
}
