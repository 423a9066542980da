/*
 * When the device is in the experiment, handle only touches one parameter and reads no value.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipAaTestForDeltoidIntegrationExperiment extends SpaceshipExperimentBase {
  @Override
  public void handle() {
    if (isInExperiment()) {
      touchParam("ignored_param");
    }
  }
}
