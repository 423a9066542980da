/*
 * Creates a new SpaceshipExperimentDetailsManager on every get(). It passes in an
 * ExperimentsWebClient from ExperimentsModule and an ExecutorService from UtilsModule.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.inject.AbstractProvider;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.utils.UtilsModule;

public class SpaceshipExperimentDetailsManagerAutoProvider extends AbstractProvider<SpaceshipExperimentDetailsManager> {
    @Override
    public SpaceshipExperimentDetailsManager get() {
        return new SpaceshipExperimentDetailsManager(ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentsWebClient$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this));
    }
}
