package com.meltelio.network;

import com.facebook.inject.aj;
import com.meltelio.network.traffic.trafficstats.TrafficStatsReader;
import com.meltelio.utils.UtilsModule;

public class TrafficStatsReaderMethodAutoProvider extends aj<TrafficStatsReader> {
    @Override
    public TrafficStatsReader get() {
        return NetworkModule.createTrafficStatsReader(UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
    }
}
