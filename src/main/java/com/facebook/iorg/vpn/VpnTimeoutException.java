package com.facebook.iorg.vpn;

import java.io.IOException;

/**
 * Thrown when a TCP session has been idle for too long.
 */
final class VpnTimeoutException extends IOException {

  public VpnTimeoutException(String msg) {
    super(msg);
  }
}
