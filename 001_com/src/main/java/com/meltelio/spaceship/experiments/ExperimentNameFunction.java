/*
 * Guava Function that maps a SpaceshipExperiment to its experiment name.
 */
package com.meltelio.spaceship.experiments;

import com.google.common.base.Function;

final class ExperimentNameFunction implements Function<SpaceshipExperiment, String> {
    final ExperimentDetailsManager mManager;

    ExperimentNameFunction(ExperimentDetailsManager manager) {
        this.mManager = manager;
    }

    /**
     * Delegates to getExperimentName, which for an enum constant returns its declared name.
     */
    private static String toName(SpaceshipExperiment experiment) {
        return experiment.getExperimentName();
    }

    @Override
    public final String apply(SpaceshipExperiment obj) {
        return toName(obj);
    }
}
