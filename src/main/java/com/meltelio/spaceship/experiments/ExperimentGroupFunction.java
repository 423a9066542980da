/*
 * Guava Function that turns a group name string into a new ExperimentParam built from that name.
 */
package com.meltelio.spaceship.experiments;

import com.google.common.base.Function;
import com.meltelio.experiments.ExperimentParam;

final class ExperimentGroupFunction implements Function<String, ExperimentParam> {
    final ExperimentDetailsManager mManager;

    ExperimentGroupFunction(ExperimentDetailsManager manager) {
        this.mManager = manager;
    }

    /**
     * Static, so the result depends only on the string; each call creates a fresh ExperimentParam.
     */
    private static ExperimentParam toExperimentGroup(String group) {
        return new ExperimentParam(group);
    }

    @Override
    public final ExperimentParam apply(String obj) {
        return toExperimentGroup(obj);
    }
}
