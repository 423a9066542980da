/*
 * Creates a new EventDescriptorHelper on every get() call. It passes this provider as the
 * injection context, together with package utilities, the application context, the data usage
 * manager and the data plan settings, each taken from its generated accessor or from
 * ApplicationContextProvider.
 */
package com.meltelio.spaceship.event;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.utils.UtilsModule;

public class EventDescriptorHelperAutoProvider extends AbstractProvider<EventDescriptorHelper> {

    @Override
    public EventDescriptorHelper get() {
        return new EventDescriptorHelper(this,
            UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this),
            ApplicationContextProvider.getApplicationContext(this),
            NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXACCESS_METHOD(this),
            EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(this));
    }
}
