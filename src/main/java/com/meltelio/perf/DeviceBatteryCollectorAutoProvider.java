/*
 * Builds a DeviceBatteryCollector from three dependencies: the event bus and Gson from
 * UtilsModule, and the application context.
 */
package com.meltelio.perf;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class DeviceBatteryCollectorAutoProvider extends AbstractProvider<DeviceBatteryCollector> {
    @Override
    public DeviceBatteryCollector get() {
        return new DeviceBatteryCollector(UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(this));
    }
}
