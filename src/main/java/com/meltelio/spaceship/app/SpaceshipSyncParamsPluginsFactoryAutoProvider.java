/*
 * Builds a new SpaceshipSyncParamsPluginsFactory on every get call. It uses the sync-params task
 * from SyncModule and the data-plan and data-event sync plugins from EventModule, each resolved
 * through this provider.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractProvider;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.sync.SyncModule;

public class SpaceshipSyncParamsPluginsFactoryAutoProvider extends AbstractProvider<SpaceshipSyncParamsPluginsFactory> {

  @Override
  public SpaceshipSyncParamsPluginsFactory get() {
    return new SpaceshipSyncParamsPluginsFactory(SyncModule.$ul_$xXXcom_meltelio_sync_SyncParamsTask$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSyncPlugin$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventSyncPlugin$xXXACCESS_METHOD(this));
  }

}
