/*
 * Members injector for UstDynamicPermissionTransparentActivity: inject fetches the
 * UstPermissionHint and the lazy Analytics2Logger through their module accessors and hands both to
 * setDependencies.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractMembersInjector;
import com.meltelio.client.MeltelioClientModule;

public class UstDynamicPermissionTransparentActivityAutoProvider extends AbstractMembersInjector<UstDynamicPermissionTransparentActivity> {
  @Override
  public void inject(UstDynamicPermissionTransparentActivity instance) {
    UstDynamicPermissionTransparentActivity.setDependencies(instance, SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_app_UstPermissionHint$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object obj) {
    // Any two instances of this class compare equal.
    return obj instanceof UstDynamicPermissionTransparentActivityAutoProvider;
  }
}
