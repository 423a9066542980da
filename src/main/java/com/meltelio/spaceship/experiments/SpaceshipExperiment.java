/*
 * Enum of spaceship experiments that, through the ExperimentDescriptor contract, gives each
 * constant's name as the experiment name and the QEExperiment subclass tied to it.
 */
package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.ExperimentFactory;
import com.meltelio.experiments.QEExperiment;

public enum SpaceshipExperiment implements ExperimentFactory.ExperimentDescriptor {
    sessionless__spaceship_tunnel_dns_3(ShouldDnsGoInTunnelExperiment.class),
    sessionless__spaceship_icmp_for_net_unreach_exp(ShouldSendIcmpExperiment.class);
    
    private final Class<? extends QEExperiment> mExperimentClass;

    private SpaceshipExperiment(Class<? extends QEExperiment> experimentClass) {
        this.mExperimentClass = experimentClass;
    }

    @Override
    public final String getExperimentName() {
        // The enum constant's own name is returned, so renaming a constant changes the experiment
        // name it reports.
        return name();
    }

    @Override
    public final Class<? extends QEExperiment> getExperimentClass() {
        return this.mExperimentClass;
    }
}
