/*
 * When the device is in the experiment, copies the call-to-action parameter into stored state as a
 * boolean.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipDataHoggersExtraCallsToActionExperiment extends SpaceshipExperimentBase {
  @Override
  public void handle() {
    if (isInExperiment()) {
      String willSeeExtraCallsToAction = getParamValue("will_see_extra_calls_to_action");
      if (willSeeExtraCallsToAction != null) {
        // Boolean.valueOf ignores case, so "TRUE" stores true and "yes" stores false.
        storeParam("will_see_extra_calls_to_action", Boolean.valueOf(willSeeExtraCallsToAction).booleanValue());
      }
    }
  }
}
