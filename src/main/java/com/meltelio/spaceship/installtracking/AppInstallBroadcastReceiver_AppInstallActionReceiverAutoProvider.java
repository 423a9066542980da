/*
 * Injects the EventBus into an AppInstallActionReceiver through its static setter, and all
 * instances of this provider compare equal because equals checks only the type.
 */
package com.meltelio.spaceship.installtracking;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.utils.UtilsModule;

public class AppInstallBroadcastReceiver_AppInstallActionReceiverAutoProvider extends AbstractComponentProvider<AppInstallBroadcastReceiver.AppInstallActionReceiver> {
  @Override
  public void inject(AppInstallBroadcastReceiver.AppInstallActionReceiver receiver) {
    AppInstallBroadcastReceiver.AppInstallActionReceiver.setEventBus(receiver, UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
  }
  
  @Override
  public boolean equals(Object o) {
    return o instanceof AppInstallBroadcastReceiver_AppInstallActionReceiverAutoProvider;
  }
}
