/*
 * Builds a new BackgroundDataStatsManager on each get() call from the application context plus two
 * dependencies resolved through this provider.
 */
package com.meltelio.spaceship.stats;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class BackgroundDataStatsManagerAutoProvider extends AbstractProvider<BackgroundDataStatsManager> {
    @Override
    public BackgroundDataStatsManager get() {
        // Argument order must match the BackgroundDataStatsManager constructor.
        return new BackgroundDataStatsManager(ApplicationContextProvider.getApplicationContext(this),
                MeltelioClientModule.$ul_$xXXcom_meltelio_client_webApi_WebApi$xXXACCESS_METHOD(this),
                UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
    }
}
