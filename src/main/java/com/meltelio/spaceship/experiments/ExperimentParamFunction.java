/*
 * Guava Function that wraps a string in a new QEExperiment.QEExperimentParam on each call.
 */
package com.meltelio.spaceship.experiments;

import com.google.common.base.Function;
import com.meltelio.experiments.QEExperiment;

final class ExperimentParamFunction implements Function {
    private final SpaceshipExperimentDetailsManager manager;

    ExperimentParamFunction(SpaceshipExperimentDetailsManager experimentManager) {
        manager = experimentManager;
    }

    private static QEExperiment.QEExperimentParam toExperimentParam(String value) {
        return new QEExperiment.QEExperimentParam(value);
    }

    @Override
    public final Object apply(Object x0) {
        // Raw input is cast to String, so other types throw ClassCastException; null passes the
        // cast and reaches the param constructor.
        return toExperimentParam((String) x0);
    }
}
