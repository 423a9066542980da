package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.Experiment;
import com.meltelio.experiments.MeltelioExperimentBase;

public enum SpaceshipExperiment implements Experiment {
    sessionless__spaceship_tunnel_dns_3(ShouldDnsGoInTunnelExperiment.class),
    sessionless__spaceship_icmp_for_net_unreach_exp(ShouldSendIcmpExperiment.class);
    
    private final Class<? extends MeltelioExperimentBase> mExperimentClass;

    private SpaceshipExperiment(Class<? extends MeltelioExperimentBase> experimentClass) {
        this.mExperimentClass = experimentClass;
    }

    @Override
    public final String getExperimentName() {
        return name();
    }

    @Override
    public final Class<? extends MeltelioExperimentBase> getExperimentClass() {
        return this.mExperimentClass;
    }
}
