/*
 * Builds a StoragePeriodicCleaner for the injector from a lazily resolved database wrapper and the
 * application context, both obtained through this provider.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.storage.StorageModule;

public class StoragePeriodicCleanerAutoProvider extends AbstractProvider<StoragePeriodicCleaner> {
    @Override
    public StoragePeriodicCleaner get() {
        return new StoragePeriodicCleaner(StorageModule.getDatabaseWrapperLazy(this), ApplicationContextProvider.getContext(this));
    }
}
