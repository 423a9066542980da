/*
 * Lists the spaceship experiments as ExperimentKey values, and pairs each constant with the
 * experiment class that implements it.
 */
package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.ExperimentKey;
import com.meltelio.experiments.MeltelioExperimentBase;

public enum SpaceshipExperiment implements ExperimentKey {
    /**
     * The constant's name is also the experiment name, so renaming it changes the key that lookups
     * use.
     */
    sessionless__spaceship_db_thread(
            ShouldUseDbThreadExperiment.class);

    private final Class<? extends MeltelioExperimentBase> mExperimentClass;

    private SpaceshipExperiment(Class<? extends MeltelioExperimentBase> mExperimentClass) {
        this.mExperimentClass = mExperimentClass;
    }


    @Override
    public final String getExperimentName() {
        // Returns the constant's name, for example sessionless__spaceship_db_thread.
        return name();
    }

    @Override
    public final Class<? extends MeltelioExperimentBase> getExperimentClass() {
        return this.mExperimentClass;
    }
}
