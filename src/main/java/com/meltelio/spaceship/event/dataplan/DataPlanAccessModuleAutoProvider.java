/*
 * Members injector that fills a DataPlanAccessModule's settings and executor by resolving each
 * through its accessor with this injector and passing both to setDependencies.
 */
package com.meltelio.spaceship.event.dataplan;

import com.facebook.inject.AbstractMembersInjector;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.utils.UtilsModule;

public class DataPlanAccessModuleAutoProvider extends AbstractMembersInjector<DataPlanAccessModule> {
  @Override
  public void inject(DataPlanAccessModule target) {
    DataPlanAccessModule.setDependencies(target, EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object obj) {
    // Any two instances count as equal, since the injector holds no state of its own.
    if (obj instanceof DataPlanAccessModuleAutoProvider) {
      return true;
    }
    return false;
  }
}
