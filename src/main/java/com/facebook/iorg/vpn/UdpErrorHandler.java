package com.facebook.iorg.vpn;

import java.io.IOException;

/**
 * An object which can receive I/O errors from the {@link UdpRelayThread}.
 */
public interface UdpErrorHandler {
  /**
   * Receives each I/O error reported by the relay thread, with its internal flag.
   */
  void onIoError(IOException e, boolean internal);
}
