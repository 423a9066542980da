/*
 * Supplies SyncParamsTask instances to the injection framework, resolving four dependencies
 * through module accessors and the application context through ApplicationContextProvider, each
 * given this provider.
 */
package com.meltelio.sync;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class SyncParamsTaskAutoProvider extends AbstractProvider<SyncParamsTask> {
  @Override
  public SyncParamsTask get() {
    // Each call builds a new task, and these arguments must follow the SyncParamsTask
    // constructor's parameter order.
    return new SyncParamsTask(MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_meltelio_client_webApi_WebApi$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this));
  }
}
