/*
 * Builds a new DataEventDetectionParametersFetcher on each get call, passing it the
 * DataEventSettings, Gson and SoftErrorHelper instances that the event and utility modules resolve
 * through this provider; the arguments are positional and must follow the fetcher's constructor
 * order.
 */
package com.meltelio.spaceship.event.data;

import com.facebook.inject.AbstractProvider;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.utils.UtilsModule;

public class DataEventDetectionParametersFetcherAutoProvider extends AbstractProvider<DataEventDetectionParametersFetcher> {
    @Override
    public DataEventDetectionParametersFetcher get() {
        return new DataEventDetectionParametersFetcher(EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventSettings$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
    }
}
