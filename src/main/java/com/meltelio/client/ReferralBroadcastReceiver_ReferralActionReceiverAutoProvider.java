/*
 * Fills an existing ReferralActionReceiver through its static injectMembers. The receiver gets a
 * MeltelioAppConsts provider, an Analytics2Logger provider and a RegistrationManager, each taken
 * from the module accessors with this component provider.
 */
package com.meltelio.client;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.utils.UtilsModule;

public class ReferralBroadcastReceiver_ReferralActionReceiverAutoProvider extends AbstractComponentProvider<ReferralActionReceiver> {

  @Override
  public void inject(ReferralActionReceiver instance) {
    ReferralActionReceiver.injectMembers(
        instance,
        UtilsModule.$ul_$xXXjavax_inject_Provider$x3Ccom_meltelio_utils_MeltelioAppConsts$x3E$xXXACCESS_METHOD(this),
        MeltelioClientModule.$ul_$xXXjavax_inject_Provider$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(this),
        MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(this)
        );
  }
  
  @Override
  public boolean equals(final Object rhs) {
    // Any two instances of this provider class compare equal, whatever their state.
    return rhs instanceof ReferralBroadcastReceiver_ReferralActionReceiverAutoProvider;
  }
}
