/*
 * Supplies Analytics2Logger by calling AnalyticsModule.provideClientEventsAnalytics2Logger with
 * the application context and with the package utils, app constants and server device id manager
 * taken from UtilsModule and MeltelioClientModule accessors; each get() repeats that call.
 */
package com.meltelio.analytics;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class Analytics2LoggerMethodAutoProvider extends AbstractProvider<Analytics2Logger> {
    @Override
    public Analytics2Logger get() {
        return AnalyticsModule.provideClientEventsAnalytics2Logger(ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_meltelio_client_ServerDeviceIdManager$xXXACCESS_METHOD(this));
    }
}
