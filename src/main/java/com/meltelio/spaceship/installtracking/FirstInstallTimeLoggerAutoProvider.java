/*
 * Builds a FirstInstallTimeLogger on each get call, handing it this provider plus lazy handles to
 * an ExecutorService, the app installations table and PackageUtils.
 */
package com.meltelio.spaceship.installtracking;

import com.facebook.inject.AbstractProvider;
import com.meltelio.storage.StorageModule;
import com.meltelio.utils.UtilsModule;

public class FirstInstallTimeLoggerAutoProvider extends AbstractProvider<FirstInstallTimeLogger> {
  @Override
  public FirstInstallTimeLogger get() {
    return new FirstInstallTimeLogger(this, UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(this), StorageModule.getAppInstallationsTableLazy(this), UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_PackageUtils$x3E$xXXACCESS_METHOD(this));
  }
}
