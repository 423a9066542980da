package com.meltelio.network;

import com.facebook.inject.aj;
import com.facebook.inject.ar;
import com.meltelio.utils.UtilsModule;

public class NetworkStateLoggerAutoProvider extends aj<NetworkStateLogger> {
    @Override
    public NetworkStateLogger get() {
        return new NetworkStateLogger(NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateTrackingTable$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_ThreadedSerialExecutor$xXXACCESS_METHOD(this), ar.b(this));
    }
}
