package com.meltelio.spaceship.app.internalsettings;

import com.facebook.inject.MembersInjector;
import com.meltelio.spaceship.app.SpaceshipModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class InternalSettingsModuleAutoProvider extends MembersInjector<InternalSettingsModule> {
  @Override
  public void inject(InternalSettingsModule instance) {
    InternalSettingsModule.assignDependencies(
        instance,
        UtilsModule.provideExecutorService(this),
        SpaceshipModule.provideSpaceshipInternalSettingsContainer(this),
        MeltelioRemoteVpnModule.provideMeltelioNetworkSettings(this));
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
