/*
 * Fallback injector for ProtectedSessionsModule, used when Ultralight is disabled: it obtains the
 * same two Lazy dependencies, using itself as the provider, and hands them to setDependencies.
 */
package com.meltelio.spaceship.app.protection;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.utils.UtilsModule;

public class ProtectedSessionsModuleAutoProvider extends AbstractComponentProvider<ProtectedSessionsModule> {
  @Override
  public void inject(ProtectedSessionsModule instance) {
    ProtectedSessionsModule.setDependencies(instance,
        ProtectionModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_app_protection_ProtectedSessionsProvider$x3E$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(this));}

  @Override
  public boolean equals(Object other) {
    // Equality checks only the type, so any two instances of this class compare equal.
    if (other instanceof ProtectedSessionsModuleAutoProvider) {
      return true;
    }
    return false;
  }
}
