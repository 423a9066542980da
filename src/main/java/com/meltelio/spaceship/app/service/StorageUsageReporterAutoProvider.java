/*
 * Builds a StorageUsageReporter for the injector from four dependencies resolved through this
 * provider: the registration settings accessor, a lazy analytics logger, the application context
 * and a lazy database statistics generator.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.storage.StorageModule;

public class StorageUsageReporterAutoProvider extends AbstractProvider<StorageUsageReporter> {
    @Override
    public StorageUsageReporter get() {
        return new StorageUsageReporter(MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this), StorageModule.getDBStatsGeneratorLazy(this));
    }
}
