/*
 * Builds a BackgroundDataStatsScheduledService by taking each of its four constructor arguments
 * from the injection modules, with this provider as the lookup context.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.spaceship.stats.StatsModule;
import com.meltelio.utils.UtilsModule;

public class BackgroundDataStatsScheduledServiceAutoProvider extends AbstractProvider<BackgroundDataStatsScheduledService> {

    @Override
    public BackgroundDataStatsScheduledService get() {
        // Arguments are positional and must follow the service constructor: stats manager,
        // registration manager, package utils, then the application context.
        return new BackgroundDataStatsScheduledService(StatsModule.$ul_$xXXcom_meltelio_spaceship_stats_BackgroundDataStatsManager$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this));
    }
}
