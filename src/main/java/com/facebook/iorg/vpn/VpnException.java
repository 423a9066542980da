/*
 * An IOException with only a message, so VPN failures can be caught as I/O errors.
 */
package com.facebook.iorg.vpn;

import java.io.IOException;

public final class VpnException extends IOException {

  public VpnException(String msg) {
    super(msg);
  }
}
