package com.meltelio.onavovpn;

import com.facebook.inject.AutoProvider;

public class MeltelioVpnStateDelegateAutoProvider extends AutoProvider<MeltelioVpnStateDelegate> {
  @Override
  public MeltelioVpnStateDelegate get() {
    return new MeltelioVpnStateDelegate(MeltelioVpnModule.getEventBus(this),
                                     MeltelioVpnModule.getContext(this));
  }
}
