/*
 * Names one experiment and the class that implements it.
 */
package com.meltelio.experiments;

public interface ExperimentDefinition {
    Class<? extends MeltelioExperimentBase> getExperimentClass();
    String getExperimentName();
}
