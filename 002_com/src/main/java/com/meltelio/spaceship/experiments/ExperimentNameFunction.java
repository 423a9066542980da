package com.meltelio.spaceship.experiments;

import com.google.common.base.Function;

final class ExperimentNameFunction implements Function {
    private final ExperimentManager manager;

    ExperimentNameFunction(ExperimentManager experimentManager) {
        manager = experimentManager;
    }

    private static String toName(SpaceshipExperiment experiment) {
        return experiment.getExperimentName();
    }

    @Override
    public final Object apply(Object x0) {
        return toName((SpaceshipExperiment) x0);
    }
}
