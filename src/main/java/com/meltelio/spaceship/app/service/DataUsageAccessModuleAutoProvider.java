/*
 * Component injector for DataUsageAccessModule, used when the direct injector path is off. It
 * fetches all five dependencies from the event, utils and network modules and assigns them through
 * setDependencies.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.utils.UtilsModule;

public class DataUsageAccessModuleAutoProvider extends AbstractComponentProvider<DataUsageAccessModule> {

    @Override
    public void inject(DataUsageAccessModule instance) {
        // Arguments are positional and must follow the setDependencies order: UI updater, data
        // plan settings, executor, usage manager, refresh manager.
        DataUsageAccessModule.setDependencies(instance, EventModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_event_UIUpdater$x3E$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by type only, so any two instances compare equal.
        return o instanceof DataUsageAccessModuleAutoProvider;
    }
}
