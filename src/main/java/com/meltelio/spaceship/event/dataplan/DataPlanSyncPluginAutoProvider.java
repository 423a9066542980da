/*
 * Provider that constructs a fresh DataPlanSyncPlugin on each get call, wired to the
 * DataPlanSettings resolved through EventModule.
 */
package com.meltelio.spaceship.event.dataplan;

import com.facebook.inject.AbstractProvider;
import com.meltelio.spaceship.event.EventModule;

public class DataPlanSyncPluginAutoProvider extends AbstractProvider<DataPlanSyncPlugin> {
  @Override
  public DataPlanSyncPlugin get() {
    return new DataPlanSyncPlugin(EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(this));
  }
}
