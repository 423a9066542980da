/*
 * Supplies FlytrapModule's five dependencies when UltralightConfig is disabled. It resolves each
 * one through this provider and passes all of them to FlytrapModule.setDependencies in a single
 * call.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.utils.UtilsModule;

public class FlytrapModuleAutoProvider extends AbstractComponentProvider<FlytrapModule> {
  public void inject(FlytrapModule instance) {
    FlytrapModule.setDependencies(instance, UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_MeltelioAppConsts$x3E$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_google_common_util_concurrent_ListeningExecutorService$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_ClientRegistrationSettings$x3E$xXXACCESS_METHOD(this), ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentStorage$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(this));
  }

  /**
   * Any two providers of this class compare equal, since only the type is checked.
   */
  public boolean equals(Object other) {
    return other instanceof FlytrapModuleAutoProvider;
  }
}
