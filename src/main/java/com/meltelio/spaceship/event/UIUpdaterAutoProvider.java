/*
 * Builds a UIUpdater around the EventBus supplied by UtilsModule, creating a new updater on each
 * get call.
 */
package com.meltelio.spaceship.event;

import com.facebook.inject.AbstractProvider;
import com.meltelio.utils.UtilsModule;

public class UIUpdaterAutoProvider extends AbstractProvider<UIUpdater> {
  @Override
  public UIUpdater get() {
    return new UIUpdater(UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
  }
}
