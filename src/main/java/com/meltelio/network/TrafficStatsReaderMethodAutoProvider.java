/*
 * Obtains a TrafficStatsReader from NetworkModule's factory method on each get call, passing in
 * the soft error helper supplied by the utils module.
 */
package com.meltelio.network;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.traffic.trafficstats.TrafficStatsReader;
import com.meltelio.utils.UtilsModule;

public class TrafficStatsReaderMethodAutoProvider extends AbstractProvider<TrafficStatsReader> {
    @Override
    public TrafficStatsReader get() {
        return NetworkModule.createTrafficStatsReader(UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
    }
}
