/*
 * Fills DataRankModule's dependencies by resolving the web API, package utilities, application
 * context, soft error helper and background data stats manager through this provider. It passes
 * them, in that order, to the module's setDependencies.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractComponentProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.spaceship.stats.StatsModule;
import com.meltelio.utils.UtilsModule;

public class DataRankModuleAutoProvider extends AbstractComponentProvider<DataRankModule> {

    @Override
    public void inject(DataRankModule instance) {
        DataRankModule.setDependencies(instance, MeltelioClientModule.$ul_$xXXcom_meltelio_client_webApi_WebApi$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), StatsModule.$ul_$xXXcom_meltelio_spaceship_stats_BackgroundDataStatsManager$xXXACCESS_METHOD(this));
    }

    /**
     * Any two instances of this provider compare equal, since the class holds no state.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DataRankModuleAutoProvider;
    }

}
