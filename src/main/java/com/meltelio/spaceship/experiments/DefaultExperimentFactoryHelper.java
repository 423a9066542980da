package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.ExperimentFactory;
import com.meltelio.experiments.ExperimentFactoryHelper;

/**
 * Tells the experiment factory Spaceship's quick experiments: the SpaceshipExperimentDescriptor values.
 */
final class DefaultExperimentFactoryHelper implements ExperimentFactoryHelper {
    @Override
    public ExperimentFactory.ExperimentDescriptor[] getExperimentDescriptors() {
        return SpaceshipExperimentFactory.SpaceshipExperimentDescriptor.values();
    }
}
