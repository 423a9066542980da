/*
 * Hands a MeltelioServicesBroadcastReceiver its ExecutorService and MeltelioServicesRunner. Each
 * is fetched through a module access method with this provider and passed to the receiver's static
 * setDependencies.
 */
package com.meltelio.scheduling;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.utils.UtilsModule;

public class MeltelioAlarmScheduler_MeltelioServicesBroadcastReceiverAutoProvider extends AbstractComponentProvider<MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver> {
    @Override
    public void inject(MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver instance) {
        // The argument order must match setDependencies: executor first, then runner.
        MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver.setDependencies(instance, UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), SchedulingModule.$ul_$xXXcom_meltelio_scheduling_MeltelioServicesRunner$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object obj) {
        // Every instance of this provider counts as equal to every other.
        return obj instanceof MeltelioAlarmScheduler_MeltelioServicesBroadcastReceiverAutoProvider;
    }
}
