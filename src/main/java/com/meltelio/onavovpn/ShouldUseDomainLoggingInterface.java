package com.meltelio.onavovpn;

public interface ShouldUseDomainLoggingInterface {
  boolean shouldUseDomainLogging();
}
