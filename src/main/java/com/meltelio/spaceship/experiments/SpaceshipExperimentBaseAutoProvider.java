/*
 * Fills the ExperimentResultManager field of a SpaceshipExperimentBase through its static
 * setResultManager hook. injectMe takes this path when Ultralight is disabled.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.experiments.ExperimentsModule;

public class SpaceshipExperimentBaseAutoProvider
        extends AbstractComponentProvider<SpaceshipExperimentBase> {
    @Override
    public void inject(SpaceshipExperimentBase object) {
        SpaceshipExperimentBase.setResultManager(object, ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentResultManager$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object hint) {
        // Equality depends only on class, since the provider holds no state.
        return hint instanceof SpaceshipExperimentBaseAutoProvider;
    }
}
