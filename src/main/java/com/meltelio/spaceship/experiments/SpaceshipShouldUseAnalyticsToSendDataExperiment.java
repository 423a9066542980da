/*
 * A flag experiment whose superclass gets "should_use_analytics_writer", a key that differs from
 * the class name.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipShouldUseAnalyticsToSendDataExperiment extends SpaceshipFlagExperiment {
  protected SpaceshipShouldUseAnalyticsToSendDataExperiment() {
    super("should_use_analytics_writer");
  }
}
