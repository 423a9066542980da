/*
 * Guava Function mapping a spaceship experiment descriptor to its experiment name.
 */
package com.meltelio.spaceship.experiments;

import com.google.common.base.Function;

final class ExperimentNameFunction implements Function {
    private final SpaceshipExperimentDetailsManager manager;

    ExperimentNameFunction(SpaceshipExperimentDetailsManager experimentManager) {
        manager = experimentManager;
    }

    private static String toName(SpaceshipExperimentFactory.SpaceshipExperimentDescriptor experiment) {
        return experiment.getExperimentName();
    }

    @Override
    public final Object apply(Object x0) {
        // Raw input is cast: any other type throws ClassCastException, and null fails when the
        // name is read.
        return toName((SpaceshipExperimentFactory.SpaceshipExperimentDescriptor) x0);
    }
}
