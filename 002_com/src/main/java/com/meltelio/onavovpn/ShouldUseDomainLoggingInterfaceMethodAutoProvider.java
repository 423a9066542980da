package com.meltelio.onavovpn;

import com.facebook.inject.AutoProvider;

public class ShouldUseDomainLoggingInterfaceMethodAutoProvider extends AutoProvider<ShouldUseDomainLoggingInterface> {
  @Override
  public ShouldUseDomainLoggingInterface get() {
    return null;
  }
}
