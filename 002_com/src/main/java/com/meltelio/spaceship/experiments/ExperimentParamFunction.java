package com.meltelio.spaceship.experiments;

import com.google.common.base.Function;
import com.meltelio.experiments.ExperimentParam;

final class ExperimentParamFunction implements Function {
    private final ExperimentManager manager;

    ExperimentParamFunction(ExperimentManager experimentManager) {
        manager = experimentManager;
    }

    private static ExperimentParam toExperimentParam(String value) {
        return new ExperimentParam(value);
    }

    @Override
    public final Object apply(Object x0) {
        return toExperimentParam((String) x0);
    }
}
