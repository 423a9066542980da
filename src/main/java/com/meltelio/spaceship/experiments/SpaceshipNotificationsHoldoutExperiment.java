/*
 * For devices in the experiment, parses show_notifications into a boolean param: any text other
 * than "true" in any case stores false, and absence stores nothing.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipNotificationsHoldoutExperiment extends SpaceshipExperimentBase {
  public static final int MINIMAL_MAJOR_VERSION_FOR_EXPERIMENT = 5;
  
  @Override
  public void handle() {
    if (isInExperiment()) {
      String str = getParam("show_notifications");
      if (str != null)
        putBooleanParam("show_notifications", Boolean.parseBoolean(str)); 
    } 
  }
}
