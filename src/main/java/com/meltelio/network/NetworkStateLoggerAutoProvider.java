/*
 * Builds a new NetworkStateLogger for dependency injection on every get call, wiring in the
 * network state tracking table, a serial executor and the application context.
 */
package com.meltelio.network;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class NetworkStateLoggerAutoProvider extends AbstractProvider<NetworkStateLogger> {
    @Override
    public NetworkStateLogger get() {
        return new NetworkStateLogger(NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateTrackingTable$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_ThreadedSerialExecutor$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this));
    }
}
