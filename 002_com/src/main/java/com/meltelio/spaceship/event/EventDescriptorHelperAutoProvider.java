package com.meltelio.spaceship.event;

import com.facebook.inject.aj;
import com.facebook.inject.ar;
import com.meltelio.network.NetworkModule;
import com.meltelio.utils.UtilsModule;

public class EventDescriptorHelperAutoProvider extends aj<EventDescriptorHelper> {

    @Override
    public EventDescriptorHelper get() {
        return new EventDescriptorHelper(this,
            UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this),
            ar.b(this),
            NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXACCESS_METHOD(this),
            EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(this));
    }
}
