package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractProvider;

public class SpaceshipNetworkSettingsAutoProvider extends AbstractProvider<SpaceshipNetworkSettings> {
  @Override public SpaceshipNetworkSettings get() {
    // Builds a new instance on each call, passing six dependencies in the same order as the
    // constructor's parameters.
    return new SpaceshipNetworkSettings(DataControlModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_spaceship_common_SpaceshipFlavor$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this));
  }
}
