package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractProvider;

public class SpaceshipVpnErrorHandlerAutoProvider extends AbstractProvider<SpaceshipVpnErrorHandler> {
  @Override public SpaceshipVpnErrorHandler get() {
    // Builds a new handler on each call.
    return new SpaceshipVpnErrorHandler(DataControlModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
  }
}
