/*
 * Copies the feature parameter into the stored string params for in-experiment devices, and when
 * the parameter is absent nothing is written.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipTrialBalloonsExperiment extends SpaceshipExperimentBase {
  public static final String DEFAULT_FEATURE = "control";
  
  @Override
  public void handle() {
    if (isInExperiment()) {
      String str = getParam("feature");
      if (str != null)
        putStringParam("feature", str); 
    } 
  }
}
