/*
 * Builds MeltelioNetworkSettings for the injection framework from six dependencies fetched through
 * module accessors, with this provider as the lookup scope; each get() call creates a new
 * instance.
 */
package com.meltelio.vpn.remote;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.base.BaseModule;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class MeltelioNetworkSettingsAutoProvider extends AbstractProvider<MeltelioNetworkSettings> {
  @Override
  public MeltelioNetworkSettings get() {
    // Order is positional and must match the MeltelioNetworkSettings constructor: executor,
    // registration settings, context, app type, soft-error helper, analytics logger.
    return new MeltelioNetworkSettings(UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this), BaseModule.$ul_$xXXcom_meltelio_base_MeltelioAppType$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this));
  }
}
