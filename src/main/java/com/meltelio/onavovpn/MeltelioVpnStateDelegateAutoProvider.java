package com.meltelio.onavovpn;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class MeltelioVpnStateDelegateAutoProvider extends AbstractProvider<MeltelioVpnStateDelegate> {
  @Override
  public MeltelioVpnStateDelegate get() {
    return new MeltelioVpnStateDelegate(UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this),
                                     ApplicationContextProvider.getContext(this));
  }
}
