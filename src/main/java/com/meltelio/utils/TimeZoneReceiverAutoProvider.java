/*
 * Injects a TimeZoneReceiver by passing it the EventBus that UtilsModule's accessor returns for
 * this provider.
 */
package com.meltelio.utils;

import com.facebook.inject.AbstractComponentProvider;

public class TimeZoneReceiverAutoProvider extends AbstractComponentProvider<TimeZoneReceiver> {
    @Override
    public void inject(TimeZoneReceiver instance) {
        TimeZoneReceiver.injectEventBus(instance, UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
    }

    /**
     * Any instance of this provider is equal to any other instance of it.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimeZoneReceiverAutoProvider) {
            return true;
        }
        return false;
    }
}
