/*
 * Injects InternalSettingsModule when Ultralight is disabled. inject resolves the executor,
 * settings container and network settings from this provider's scope and passes them to
 * assignDependencies. equals treats any two instances of this class as equal.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class InternalSettingsModuleAutoProvider extends AbstractComponentProvider<InternalSettingsModule> {
  @Override
  public void inject(InternalSettingsModule instance) {
    InternalSettingsModule.assignDependencies(
        instance,
        UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this),
        SpaceshipInternalSettingsContainer.getInstance(this),
        MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object v) {
    if (v != null) {
      if (v instanceof InternalSettingsModuleAutoProvider) {
        return true;
      }
    }
    return false;
  }
}
