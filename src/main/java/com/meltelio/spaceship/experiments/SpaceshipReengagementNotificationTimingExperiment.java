/*
 * When the device is in the experiment, stores the hour parameter as an int.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipReengagementNotificationTimingExperiment extends SpaceshipExperimentBase {
  @Override
  public void handle() {
    if (isInExperiment()) {
      String hourInDay = getParamValue("hour_in_day");
      if (hourInDay != null) {
        // parseInt throws NumberFormatException for text such as "9am", and handle does not catch
        // it.
        storeParam("hour_in_day", Integer.parseInt(hourInDay));
      }
    }
  }
}
