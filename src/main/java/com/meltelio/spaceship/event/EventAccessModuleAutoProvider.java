/*
 * Injects an EventAccessModule when Ultralight is disabled. Each dependency is resolved through a
 * generated accessor, with this provider serving as the injection context, and the results are
 * passed to assignDependencies. equals compares by type only, so any two instances of this
 * provider are equal.
 */
package com.meltelio.spaceship.event;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.utils.UtilsModule;

public class EventAccessModuleAutoProvider extends AbstractComponentProvider<EventAccessModule> {

    @Override
    public void inject(EventAccessModule instance) {
            // Argument order must match assignDependencies: the event manager, then the four Lazy
            // helpers in their declared order, then the executor, then the UI updater.
            EventAccessModule.assignDependencies(
            instance,
                    EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(this),
            EventModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_event_EventDescriptorHelper$x3E$xXXACCESS_METHOD(this),
            EventModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_event_NotificationManager$x3E$xXXACCESS_METHOD(this),
            EventModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_event_data_DataEventManager$x3E$xXXACCESS_METHOD(this),
            UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_errors_SoftErrorHelper$x3E$xXXACCESS_METHOD(this),
            UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this),
            EventModule.$ul_$xXXcom_meltelio_spaceship_event_UIUpdater$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EventAccessModuleAutoProvider;
    }
}
