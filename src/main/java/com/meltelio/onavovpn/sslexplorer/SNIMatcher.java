package com.meltelio.onavovpn.sslexplorer;

import javax.net.ssl.SNIServerName;
public abstract class SNIMatcher {
  private final int type;

  protected SNIMatcher() {
    this.type = 0;
  }

  public final int getType() {
    return this.type;
  }

  public abstract boolean matches(SNIServerName sNIServerName);
}
