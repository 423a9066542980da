/*
 * Builds ClientRegistrationSettings for the injector: get resolves a background ExecutorService
 * and the application Context through this provider, also resolves RuntimeUtils, then passes the
 * executor and context to the constructor.
 */
package com.meltelio.client;

import android.content.Context;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

public class ClientRegistrationSettingsAutoProvider extends AbstractProvider<ClientRegistrationSettings> {
  @Override
  public ClientRegistrationSettings get() {
    final ExecutorService backgroundExecutorService = UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this);
    final Context context = ApplicationContextProvider.getContext(this);
    // resolved for its side effects only; the result is not used
    UtilsModule.$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXACCESS_METHOD(this);
    // Each get call constructs a new settings object rather than reusing an earlier one.
    return new ClientRegistrationSettings(backgroundExecutorService, context);
  }
}
