package com.meltelio.onavovpn;

import com.facebook.inject.AbstractProvider;

public class ShouldUseDomainLoggingInterfaceMethodAutoProvider extends AbstractProvider<ShouldUseDomainLoggingInterface> {
  @Override
  public ShouldUseDomainLoggingInterface get() {
    return null;
  }
}
