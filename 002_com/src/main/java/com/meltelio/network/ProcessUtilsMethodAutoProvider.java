package com.meltelio.network;

import com.facebook.inject.aj;
import com.facebook.inject.ar;
import com.meltelio.utils.process.ProcessUtils;

public class ProcessUtilsMethodAutoProvider extends aj<ProcessUtils> {
    @Override
    public ProcessUtils get() {
        return NetworkModule.createProcessUtils(NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(this), ar.b(this));
    }
}
