/*
 * Supplies MeltelioNetworkStatsManager instances to the injection framework: get() builds one from
 * the application context and three dependencies fetched through UtilsModule accessors, with this
 * provider passed to each lookup.
 */
package com.meltelio.utils.apiwrappers;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class MeltelioNetworkStatsManagerAutoProvider extends AbstractProvider<MeltelioNetworkStatsManager> {
    @Override
    public MeltelioNetworkStatsManager get() {
        // Each call constructs a new manager with no caching here; the OneTimeExecutor dependency
        // is handed over wrapped in Lazy rather than resolved at this point.
        return new MeltelioNetworkStatsManager(
                ApplicationContextProvider.getApplicationContext(this),
                UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this),
                UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_OneTimeExecutor$x3E$xXXACCESS_METHOD(this),
                UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
    }
}
