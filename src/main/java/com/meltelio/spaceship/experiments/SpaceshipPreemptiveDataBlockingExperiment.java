/*
 * Stores show_card as a boolean for in-experiment devices, and Boolean.parseBoolean turns anything
 * but "true" into false.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipPreemptiveDataBlockingExperiment extends SpaceshipExperimentBase {
  @Override
  public void handle() {
    if (isInExperiment()) {
      String str = getParam("show_card");
      if (str != null)
        putBooleanParam("show_card", Boolean.parseBoolean(str)); 
    } 
  }
}
