/*
 * Builds a new SpaceshipExperimentResultManager on every get() call from the experiments module's
 * result manager, the common module's general settings and the application context, all resolved
 * through this provider.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.spaceship.common.CommonModule;

public class SpaceshipExperimentResultManagerAutoProvider extends AbstractProvider<SpaceshipExperimentResultManager> {
    @Override
    public SpaceshipExperimentResultManager get() {
        return new SpaceshipExperimentResultManager(ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentResultManager$xXXACCESS_METHOD(this), CommonModule.$ul_$xXXcom_meltelio_spaceship_common_GeneralSettings$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this));
    }
}
