/*
 * Declares a flag experiment by giving its superclass the name "should_report_domains".
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipShouldReportDomainsExperiment extends SpaceshipFlagExperiment {
  protected SpaceshipShouldReportDomainsExperiment() {
    super("should_report_domains");
  }
}
