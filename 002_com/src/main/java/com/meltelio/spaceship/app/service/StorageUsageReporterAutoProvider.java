package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.AndroidContextModule;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.storage.StorageModule;

public class StorageUsageReporterAutoProvider extends AbstractProvider<StorageUsageReporter> {
    @Override
    public StorageUsageReporter get() {
        return new StorageUsageReporter(MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(this), AndroidContextModule.getContext(this), StorageModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_storage_DBStatsGenerator$x3E$xXXACCESS_METHOD(this));
    }
}
