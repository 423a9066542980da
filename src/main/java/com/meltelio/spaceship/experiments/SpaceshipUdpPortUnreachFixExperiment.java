/*
 * When the device is in the experiment, stores the UDP-fix and busy-loop-report parameters as a
 * pair of booleans.
 */
package com.meltelio.spaceship.experiments;

public class SpaceshipUdpPortUnreachFixExperiment extends SpaceshipExperimentBase {
  @Override
  public void handle() {
    if (isInExperiment()) {
      String willFixUdpPort = getParamValue("will_fix_udp_port_unreachable");
      String willReportBusyLoop = getParamValue("will_report_udp_port_unreachable_busy_loop");
      // Both values must be present, so if either is null, neither is stored.
      if (!(willFixUdpPort == null || willReportBusyLoop == null)) {
        storeParam("will_fix_udp_port_unreachable", Boolean.parseBoolean(willFixUdpPort));
        storeParam("will_report_udp_port_unreachable_busy_loop", Boolean.parseBoolean(willReportBusyLoop));
      }
    }
  }
}
