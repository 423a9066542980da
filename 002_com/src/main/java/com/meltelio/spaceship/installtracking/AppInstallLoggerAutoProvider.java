package com.meltelio.spaceship.installtracking;

import com.facebook.inject.aj;
import com.meltelio.storage.StorageModule;
import com.meltelio.utils.UtilsModule;

public class AppInstallLoggerAutoProvider extends aj<AppInstallLogger> {
  @Override
  public AppInstallLogger get() {
    return new AppInstallLogger(UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), StorageModule.$ul_$xXXcom_meltelio_storage_table_AppInstallationsTable$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this));
  }
}
