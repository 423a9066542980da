/*
 * Provider that builds a new DataPlanFetcher on each get call, passing the DataPlanSettings
 * resolved through the EventModule accessor.
 */
package com.meltelio.spaceship.event.dataplan;

import com.facebook.inject.AbstractProvider;
import com.meltelio.spaceship.event.EventModule;

public class DataPlanFetcherAutoProvider extends AbstractProvider<DataPlanFetcher> {
  @Override
  public DataPlanFetcher get() {
    return new DataPlanFetcher(EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(this));
  }
}
