package com.meltelio.experiments;

/**
 * What an app tells its ExperimentFactory: the quick experiments it runs.
 */
public interface ExperimentFactoryHelper {
    ExperimentFactory.ExperimentDescriptor[] getExperimentDescriptors();
}
