/*
 * Fills an existing SpaceshipLocalesModule by passing setDependencies the same locale manager and
 * the two lazy executors that the module's constructor fetches under Ultralight. Any two instances
 * of this provider compare equal, since equals checks only the type.
 */
package com.meltelio.spaceship.app.localization;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.spaceship.app.SpaceshipModule;
import com.meltelio.utils.UtilsModule;

public class SpaceshipLocalesModuleAutoProvider extends AbstractComponentProvider<SpaceshipLocalesModule> {
  @Override
  public void inject(final SpaceshipLocalesModule instance) {
    SpaceshipLocalesModule.setDependencies(
        instance,
        SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_localization_SpaceshipLocaleManager$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_MainThreadListeningExecutorService$x3E$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof SpaceshipLocalesModuleAutoProvider;
  }
}
