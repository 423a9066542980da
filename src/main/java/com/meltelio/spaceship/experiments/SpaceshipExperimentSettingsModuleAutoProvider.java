/*
 * Fills a SpaceshipExperimentSettingsModule's four injected fields when UltralightConfig.ENABLED
 * is false. It resolves the storage, result manager, details manager and executor through this
 * provider and passes them, in that order, to assignDependencies.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.utils.UtilsModule;

public class SpaceshipExperimentSettingsModuleAutoProvider extends AbstractComponentProvider<SpaceshipExperimentSettingsModule> {
    @Override
    public void inject(SpaceshipExperimentSettingsModule instance) {
        SpaceshipExperimentSettingsModule.assignDependencies(instance, ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentStorage$xXXACCESS_METHOD(this), ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentResultManager$xXXACCESS_METHOD(this), SpaceshipExperimentsModule.$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentDetailsManager$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends only on the class, so any two of these providers, which hold no state
        // of their own, count as the same.
        return other instanceof SpaceshipExperimentSettingsModuleAutoProvider;
    }
}
