/*
 * Creates a new RuntimeUtils on each get call from four inputs: the application context, the
 * LocaleModule locales, and two values taken from UtilsModule accessors.
 */
package com.meltelio.utils;

import com.facebook.common.locale.LocaleModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;

public class RuntimeUtilsAutoProvider extends AbstractProvider<RuntimeUtils> {
  @Override
  public RuntimeUtils get() {
    return new RuntimeUtils(ApplicationContextProvider.getContext(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), LocaleModule.getLocales(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
  }
}
