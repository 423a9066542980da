package com.meltelio.spaceship.experiments;

import com.google.gson.reflect.TypeToken;
import com.meltelio.experiments.QEExperiment;

import java.util.Map;

/**
 * The type of the kept experiments' JSON: experiments by name.
 */
final class StoredExperimentsType extends TypeToken<Map<String, QEExperiment>> {
    private final SpaceshipExperimentFactory factory;

    StoredExperimentsType(SpaceshipExperimentFactory spaceshipExperimentFactory) {
        factory = spaceshipExperimentFactory;
    }
}
