package com.meltelio.experiments;

/**
 * One of an app's quick experiments: its name on the backend and the class that its answer is read into.
 */
public interface ExperimentFactory$ExperimentDescriptor {
    String getExperimentName();

    Class<? extends QEExperiment> getExperimentClass();
}
