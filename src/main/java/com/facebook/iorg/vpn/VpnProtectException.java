/*
 * A package-private IOException with only a message, usable only inside the vpn package.
 */
package com.facebook.iorg.vpn;

import java.io.IOException;

final class VpnProtectException extends IOException {

  public VpnProtectException(String msg) {
    super(msg);
  }
}
