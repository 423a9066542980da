package com.meltelio.onavovpn;

import java.net.InetAddress;

public interface ProxySettingsInterface {
  boolean isProxyEnabled();
  InetAddress getProxyHostForVpn();
  int getProxyPortForVpn();
  String getUserIdentifierForProxy();
  boolean shouldProxyHttps();
}
