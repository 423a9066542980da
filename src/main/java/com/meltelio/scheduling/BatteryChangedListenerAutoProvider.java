/*
 * Creates a new BatteryChangedListener on each call to get, handing it an event bus, the
 * application context and a lazy handle to the services manager.
 */
package com.meltelio.scheduling;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class BatteryChangedListenerAutoProvider extends AbstractProvider<BatteryChangedListener> {
    @Override
    public BatteryChangedListener get() {
        // All three dependencies are fetched through this provider, and the manager is wrapped in
        // Lazy rather than built here.
        return new BatteryChangedListener(UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this), SchedulingModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_scheduling_MeltelioServicesManager$x3E$xXXACCESS_METHOD(this));
    }
}
