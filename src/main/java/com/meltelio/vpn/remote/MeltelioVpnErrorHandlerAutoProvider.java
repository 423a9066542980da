/*
 * Supplies a new MeltelioVpnErrorHandler on each get call, built around the soft error helper
 * resolved from UtilsModule.
 */
package com.meltelio.vpn.remote;

import com.facebook.inject.AbstractProvider;
import com.meltelio.utils.UtilsModule;

public class MeltelioVpnErrorHandlerAutoProvider extends AbstractProvider<MeltelioVpnErrorHandler> {
  @Override
  public MeltelioVpnErrorHandler get() {
    return new MeltelioVpnErrorHandler(
        UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
  }
}
