package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.AndroidContextModule;
import com.meltelio.storage.StorageModule;

public class StoragePeriodicCleanerAutoProvider extends AbstractProvider<StoragePeriodicCleaner> {
    @Override
    public StoragePeriodicCleaner get() {
        return new StoragePeriodicCleaner(StorageModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_storage_DatabaseWrapper$x3E$xXXACCESS_METHOD(this), AndroidContextModule.getContext(this));
    }
}
