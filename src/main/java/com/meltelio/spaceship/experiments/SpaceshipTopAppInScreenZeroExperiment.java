/*
 * Declares a flag experiment by giving its superclass "show_top_app_in_screen_zero".
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipTopAppInScreenZeroExperiment extends SpaceshipFlagExperiment {
  protected SpaceshipTopAppInScreenZeroExperiment() {
    super("show_top_app_in_screen_zero");
  }
}
