/*
 * Constructs a new NetworkStateTrackingTable on each get call, backed by the application context,
 * the storage module's database wrapper and its database retry utility.
 */
package com.meltelio.network;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.storage.StorageModule;

public class NetworkStateTrackingTableAutoProvider extends AbstractProvider<NetworkStateTrackingTable> {
    @Override
    public NetworkStateTrackingTable get() {
        return new NetworkStateTrackingTable(ApplicationContextProvider.getContext(this), StorageModule.getDatabaseWrapper(this), StorageModule.getDbRetryUtil(this));
    }
}
