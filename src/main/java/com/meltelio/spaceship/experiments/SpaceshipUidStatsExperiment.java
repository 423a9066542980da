/*
 * A flag experiment for "should_use_uid_stats" that hands TrafficMethodChangedEvent.EVENT to an
 * injected EventBus when traffic changes.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.inject.ah;
import com.facebook.ultralight.Inject;
import com.meltelio.network.traffic.TrafficMethodChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class SpaceshipUidStatsExperiment extends SpaceshipFlagExperiment {
  @Inject
  private transient EventBus eventBus;

  protected SpaceshipUidStatsExperiment() {
    super("should_use_uid_stats");
  }

  @Override
  protected final void postTrafficChange() {
    this.eventBus.c(TrafficMethodChangedEvent.EVENT);
  }

  @Override
  protected final void inject() {
    ah.a(SpaceshipUidStatsExperiment.class, this);
  }

  /**
   * Lets the auto-provider fill the private field; postTrafficChange needs it to be set first.
   */
  static void setEventBus(SpaceshipUidStatsExperiment experiment, EventBus eventBus) {
    experiment.eventBus = eventBus;
  }
}
