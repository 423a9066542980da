package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.SingleParamExperiment;

public final class ShouldSendIcmpExperiment extends SingleParamExperiment {
    protected ShouldSendIcmpExperiment() {
        super("should_send_icmp");
    }
}
