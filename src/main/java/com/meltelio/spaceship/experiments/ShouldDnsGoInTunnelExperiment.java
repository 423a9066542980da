/*
 * Boolean-params experiment passing should_dns_go_in_tunnel to its base constructor.
 */
package com.meltelio.spaceship.experiments;

public final class ShouldDnsGoInTunnelExperiment extends SpaceshipBooleanParamsExperimentBase {
    protected ShouldDnsGoInTunnelExperiment() {
        super("should_dns_go_in_tunnel");
    }
}
