/*
 * Builds a new PackageUtils for each get call, passing the application context, the ContentModule
 * package-info provider and a UtilsModule accessor result.
 */
package com.meltelio.utils;

import com.facebook.content.ContentModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;

public class PackageUtilsAutoProvider extends AbstractProvider<PackageUtils> {
  @Override
  public PackageUtils get() {
    return new PackageUtils(ApplicationContextProvider.getContext(this), ContentModule.getPackageInfoProvider(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
  }
}
