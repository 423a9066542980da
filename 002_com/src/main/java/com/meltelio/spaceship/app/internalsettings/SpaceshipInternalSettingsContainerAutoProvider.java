package com.meltelio.spaceship.app.internalsettings;

import com.facebook.content.ContentModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.scheduling.SchedulingModule;
import com.meltelio.spaceship.app.SpaceshipModule;
import com.meltelio.spaceship.app.protection.ProtectionModule;
import com.meltelio.spaceship.datacontrol.DataControlModule;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.storage.StorageModule;
import com.meltelio.utils.UtilsModule;

public class SpaceshipInternalSettingsContainerAutoProvider extends AbstractProvider<SpaceshipInternalSettingsContainer> {
  @Override
  public SpaceshipInternalSettingsContainer get() {
    return new SpaceshipInternalSettingsContainer(
      SpaceshipModule.provideDebugUtils(this), 
      UtilsModule.provideExecutorService(this), 
      MeltelioClientModule.provideOkHttpClient(this), 
      DataControlModule.provideDataSavingModeManager(this), 
      UtilsModule.provideMainThreadListeningExecutorService(this), 
      ContentModule.provideSecureContextHelper(this), 
      ApplicationContextProvider.provideContext(this), 
      SpaceshipModule.provideLazyNuxReengagementNotificationService(this), 
      TrafficModule.provideLazyTrafficSnapshotManagerTable(this), 
      TrafficModule.provideLazyTrafficDataSourceSpec(this), 
      EventModule.provideLazyEventDescriptorHelper(this), 
      UtilsModule.provideLazyPackageUtils(this), 
      StorageModule.provideLazyVpnStateTrackingTable(this), 
      SpaceshipModule.provideLazySpaceshipLocaleManager(this), 
      ProtectionModule.provideLazyProtectedSessionsProvider(this), 
      SchedulingModule.provideLazyMeltelioServicesManager(this));
  }
}
