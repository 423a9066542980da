package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.SingleParamExperiment;

public final class ShouldDnsGoInTunnelExperiment extends SingleParamExperiment {
    protected ShouldDnsGoInTunnelExperiment() {
        super("should_dns_go_in_tunnel");
    }
}
