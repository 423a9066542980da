/*
 * Boolean-params experiment whose base is given the use_job_scheduler and battery_frequency_update
 * keys.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipJobSchedulerExperiment extends SpaceshipBooleanParamsExperimentBase {
  protected SpaceshipJobSchedulerExperiment() {
    super("use_job_scheduler", "battery_frequency_update");
  }
}
