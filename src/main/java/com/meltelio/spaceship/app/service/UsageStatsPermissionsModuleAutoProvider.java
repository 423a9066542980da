/*
 * Component injector for UsageStatsPermissionsModule, used by the module when Ultralight is off.
 * It resolves all seven dependencies through this provider and hands them to setDependencies in a
 * single call. The secure context helper is passed as a lambda cast to Lazy that calls
 * ContentModule.getSecureContextHelper each time get() runs.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.content.ContentModule;
import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.spaceship.common.CommonModule;
import com.meltelio.spaceship.experiments.SpaceshipExperimentsModule;
import com.meltelio.utils.UtilsModule;

public class UsageStatsPermissionsModuleAutoProvider extends AbstractComponentProvider<UsageStatsPermissionsModule> {
    @Override
    public void inject(UsageStatsPermissionsModule instance) {
        // Argument order must match setDependencies exactly, because its raw parameter types let
        // swapped Lazy arguments compile.
        UsageStatsPermissionsModule.setDependencies(instance, CommonModule.$ul_$xXXjavax_inject_Provider$x3Ccom_meltelio_spaceship_common_GeneralSettings$x3E$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(this), (com.facebook.inject.Lazy) () -> ContentModule.getSecureContextHelper(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_VersionSupport$x3E$xXXACCESS_METHOD(this), CommonModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_common_SpaceshipUsageStatsUtils$x3E$xXXACCESS_METHOD(this), SpaceshipExperimentsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$x3E$xXXACCESS_METHOD(this));
    }

    /**
     * Any two instances compare equal, since they carry no state.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof UsageStatsPermissionsModuleAutoProvider;
    }
}
