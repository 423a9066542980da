/*
 * Boolean-params experiment passing should_send_icmp to its base constructor.
 */
package com.meltelio.spaceship.experiments;

public final class ShouldSendIcmpExperiment extends SpaceshipBooleanParamsExperimentBase {
    protected ShouldSendIcmpExperiment() {
        super("should_send_icmp");
    }
}
