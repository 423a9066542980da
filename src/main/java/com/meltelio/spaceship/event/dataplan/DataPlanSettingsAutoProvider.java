/*
 * Provider that creates a new DataPlanSettings on each get, passing this provider, the application
 * context and the EventBus resolved through the UtilsModule accessor.
 */
package com.meltelio.spaceship.event.dataplan;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class DataPlanSettingsAutoProvider extends AbstractProvider<DataPlanSettings> {
  @Override
  public DataPlanSettings get() {
    return new DataPlanSettings(this, ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
  }
}
