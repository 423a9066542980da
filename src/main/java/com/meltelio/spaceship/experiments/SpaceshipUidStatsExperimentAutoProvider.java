/*
 * Fills a SpaceshipUidStatsExperiment's EventBus through its static setter, using the module's
 * accessor.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.inject.ar;

public class SpaceshipUidStatsExperimentAutoProvider extends ar<SpaceshipUidStatsExperiment> {
  @Override
  public void inject(SpaceshipUidStatsExperiment instance) {
    SpaceshipUidStatsExperiment.setEventBus(instance,
        SpaceshipExperimentsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object obj) {
    // The class declares no fields, so any two of its instances are equal.
    return obj instanceof SpaceshipUidStatsExperimentAutoProvider;
  }
}
