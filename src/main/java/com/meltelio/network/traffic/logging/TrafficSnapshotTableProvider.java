/*
 * Assisted provider whose get builds a new TrafficSnapshotTable for a caller-chosen table name,
 * taking the application context and the database wrapper and retry helper from StorageModule.
 */
package com.meltelio.network.traffic.logging;

import com.facebook.inject.AbstractAssistedProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.inject.Injector;
import com.meltelio.storage.StorageModule;

public class TrafficSnapshotTableProvider extends AbstractAssistedProvider<TrafficSnapshotTable> {
    public TrafficSnapshotTableProvider(Injector binder) {
        super(binder);
    }

    public TrafficSnapshotTable get(String tableName) {
        return new TrafficSnapshotTable(ApplicationContextProvider.getApplicationContext(this), tableName, StorageModule.getDatabaseWrapper(this), StorageModule.getDbRetryUtil(this));
    }
}
