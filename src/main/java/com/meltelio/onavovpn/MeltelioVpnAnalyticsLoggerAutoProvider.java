package com.meltelio.onavovpn;

import com.facebook.inject.AbstractProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class MeltelioVpnAnalyticsLoggerAutoProvider extends AbstractProvider<MeltelioVpnAnalyticsLogger> {
  @Override
  public MeltelioVpnAnalyticsLogger get() {
    return new MeltelioVpnAnalyticsLogger(
        UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this),
        MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this));
  }
}
