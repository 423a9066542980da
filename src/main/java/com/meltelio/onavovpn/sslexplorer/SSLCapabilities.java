package com.meltelio.onavovpn.sslexplorer;

import java.util.List;

import javax.net.ssl.SNIServerName;

public abstract class SSLCapabilities {
  public abstract String getHelloVersion();

  public abstract String getRecordVersion();

  public abstract List<SNIServerName> getServerNames();
}
