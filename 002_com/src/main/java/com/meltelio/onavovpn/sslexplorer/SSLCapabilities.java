package com.meltelio.onavovpn.sslexplorer;

import java.util.List;

public abstract class SSLCapabilities {
  public abstract String getHelloVersion();

  public abstract String getRecordVersion();

  public abstract List<SNIServerName> getServerNames();
}
