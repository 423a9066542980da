/*
 * Builds a SpaceshipInternalSettingsContainer by resolving each of its sixteen constructor
 * arguments from this provider's injection scope. Each call to get creates a new container. The
 * arguments are passed positionally, so their order here must match the container constructor's
 * parameter order.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.facebook.content.ContentModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.inject.LazyFactory;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.scheduling.SchedulingModule;
import com.meltelio.spaceship.app.utils.DebugUtils;
import com.meltelio.spaceship.app.protection.ProtectionModule;
import com.meltelio.spaceship.datacontrol.DataControlModule;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.storage.StorageModule;
import com.meltelio.utils.UtilsModule;

public class SpaceshipInternalSettingsContainerAutoProvider extends AbstractProvider<SpaceshipInternalSettingsContainer> {
  @Override
  public SpaceshipInternalSettingsContainer get() {
    // Mixes eager and deferred dependencies. DebugUtils comes from a factory method, while the
    // others come from access methods or module getters. Seven arguments are Lazy handles, two of
    // them made by LazyFactory from Ultralight ids, which defers building those objects. Two more
    // come from TrafficModule provider getters.
    return new SpaceshipInternalSettingsContainer(
      DebugUtils.$ul_$xXXcom_meltelio_spaceship_app_utils_DebugUtils$xXXFACTORY_METHOD(this), 
      UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), 
      MeltelioClientModule.$ul_$xXXokhttp3_OkHttpClient$xXXACCESS_METHOD(this), 
      DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_DataSavingModeManager$xXXACCESS_METHOD(this), 
      UtilsModule.$ul_$xXXcom_meltelio_utils_MainThreadListeningExecutorService$xXXACCESS_METHOD(this), 
      ContentModule.getSecureContextHelper(this), 
      ApplicationContextProvider.getContext(this), 
      LazyFactory.create(UltralightIds.SPACESHIP_NUX_REENGAGEMENT_NOTIFICATION_SERVICE, this), 
      TrafficModule.getSnapshotManagerProvider(this), 
      TrafficModule.getTrafficSourceProvider(this), 
      EventModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_event_EventDescriptorHelper$x3E$xXXACCESS_METHOD(this), 
      UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_PackageUtils$x3E$xXXACCESS_METHOD(this), 
      StorageModule.getVpnStateTrackingTableLazy(this), 
      LazyFactory.create(UltralightIds.SPACESHIP_LOCALE_MANAGER, this), 
      ProtectionModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_app_protection_ProtectedSessionsProvider$x3E$xXXACCESS_METHOD(this), 
      SchedulingModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_scheduling_MeltelioServicesManager$x3E$xXXACCESS_METHOD(this));
  }
}
