/*
 * When the device is in the experiment, stores the banner and notification parameters as booleans,
 * each checked on its own.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipDataSavingModeV15UpExperiment extends SpaceshipExperimentBase {
  @Override
  public void handle() {
    if (isInExperiment()) {
      String showBanner = getParamValue("show_banner");
      if (showBanner != null) {
        // parseBoolean gives true only for "true" in any case, so "1" stores false.
        storeParam("show_banner", Boolean.parseBoolean(showBanner));
      }
      String showNotification = getParamValue("show_notification");
      if (showNotification != null) {
        storeParam("show_notification", Boolean.parseBoolean(showNotification));
      }
    }
  }
}
