/*
 * Fills a SpaceshipExperimentIntentService's eight injected fields when UltralightConfig.ENABLED
 * is false. inject resolves each dependency from this provider through the module accessors and
 * passes them to assignDependencies in the same order the service declares its fields.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.utils.UtilsModule;

public class SpaceshipExperimentIntentServiceAutoProvider extends AbstractComponentProvider<SpaceshipExperimentIntentService> {
    @Override
    public void inject(SpaceshipExperimentIntentService instance) {
        SpaceshipExperimentIntentService.assignDependencies(instance, ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentsWebClient$xXXACCESS_METHOD(this), ExperimentsModule.$ul_$xXXcom_meltelio_client_RegistrationInterface$xXXACCESS_METHOD(this), ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentFactory$xXXACCESS_METHOD(this), ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentStorage$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_OneTimeExecutor$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends only on the class, so any two of these providers, which hold no state
        // of their own, count as the same.
        return other instanceof SpaceshipExperimentIntentServiceAutoProvider;
    }
}
