/*
 * Injects an ExperimentAccessModule by fetching three collaborators through module accessor
 * methods and passing them to ExperimentAccessModule.setDependencies. Two of them are Provider
 * instances, for TrafficCollectionMethodManager and GeneralSettings. The third is a
 * SpaceshipExperimentResultManager instance.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.spaceship.common.CommonModule;

public class ExperimentAccessModuleAutoProvider
        extends AbstractComponentProvider<ExperimentAccessModule> {
    @Override
    public void inject(ExperimentAccessModule object) {
        ExperimentAccessModule.setDependencies(
                object,
                NetworkModule.$ul_$xXXjavax_inject_Provider$x3Ccom_meltelio_network_traffic_TrafficCollectionMethodManager$x3E$xXXACCESS_METHOD(this),
                CommonModule.$ul_$xXXjavax_inject_Provider$x3Ccom_meltelio_spaceship_common_GeneralSettings$x3E$xXXACCESS_METHOD(this),
                SpaceshipExperimentsModule.$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object hint) {
        // Equality depends only on class, since the provider carries no state of its own.
        return hint instanceof ExperimentAccessModuleAutoProvider;
    }
}
