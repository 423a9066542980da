package com.meltelio.network;

import com.facebook.inject.aj;
import com.facebook.inject.ar;
import com.meltelio.storage.StorageModule;

public class NetworkStateTrackingTableAutoProvider extends aj<NetworkStateTrackingTable> {
    @Override
    public NetworkStateTrackingTable get() {
        return new NetworkStateTrackingTable(ar.b(this), StorageModule.$ul_$xXXcom_meltelio_storage_DatabaseWrapper$xXXACCESS_METHOD(this), StorageModule.$ul_$xXXcom_meltelio_storage_DbRetryUtil$xXXACCESS_METHOD(this));
    }
}
