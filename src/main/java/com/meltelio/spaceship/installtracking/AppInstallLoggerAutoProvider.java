/*
 * Builds a new AppInstallLogger on each get call from the injector's EventBus, the app
 * installations table and PackageUtils.
 */
package com.meltelio.spaceship.installtracking;

import com.facebook.inject.AbstractProvider;
import com.meltelio.storage.StorageModule;
import com.meltelio.utils.UtilsModule;

public class AppInstallLoggerAutoProvider extends AbstractProvider<AppInstallLogger> {
  @Override
  public AppInstallLogger get() {
    return new AppInstallLogger(UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), StorageModule.getAppInstallationsTable(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this));
  }
}
