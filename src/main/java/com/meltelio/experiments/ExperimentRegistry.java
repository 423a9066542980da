/*
 * Lists known experiment definitions and looks up an experiment class by name.
 */
package com.meltelio.experiments;

import java.util.EnumSet;

public interface ExperimentRegistry {
    EnumSet<? extends ExperimentDefinition> getExperiments();
    ExperimentDefinition[] getAllExperiments();
    Class<? extends MeltelioExperimentBase> findExperimentClass(String className);
}
