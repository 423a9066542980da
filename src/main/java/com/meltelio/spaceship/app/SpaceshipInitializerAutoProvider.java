/*
 * Fills a SpaceshipInitializer's six injected fields. It looks up each dependency from its module,
 * using this provider as the lookup source, and passes them in order to injectFields. The argument
 * order must match injectFields' parameter list exactly. equals treats any instance of this class
 * as equal to any other.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.receivers.ReceiversModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class SpaceshipInitializerAutoProvider extends AbstractComponentProvider<SpaceshipInitializer> {

  @Override
  public void inject(final SpaceshipInitializer instance) {
    // Two of these lookups return Lazy wrappers, matching the initializer's two lazily injected
    // fields.
    SpaceshipInitializer.injectFields(instance,
    		UtilsModule.$ul_$xXXcom_meltelio_utils_ColdStartUtils$xXXACCESS_METHOD(this),
    		MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this),
    		MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(this),
    		MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(this),
    		ReceiversModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_receivers_InternalSettingsCommandReceiver$x3E$xXXACCESS_METHOD(this),
    		MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_MeltelioVpnInitializer$x3E$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(final Object that) {
    return that instanceof SpaceshipInitializerAutoProvider;
  }

}
