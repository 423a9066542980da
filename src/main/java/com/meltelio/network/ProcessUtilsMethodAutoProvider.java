/*
 * Delegates ProcessUtils creation to NetworkModule's factory method on each get call, supplying
 * the traffic collection method manager from NetworkModule and the application context.
 */
package com.meltelio.network;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.process.ProcessUtils;

public class ProcessUtilsMethodAutoProvider extends AbstractProvider<ProcessUtils> {
    @Override
    public ProcessUtils get() {
        return NetworkModule.createProcessUtils(NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this));
    }
}
