/*
 * Hands a MeltelioServicesJobDependencies instance its MeltelioServicesRunner, ExecutorService and
 * SoftErrorHelper. Each is fetched through a module access method with this provider and passed to
 * the class's static setDependencies.
 */
package com.meltelio.scheduling;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.utils.UtilsModule;

public class MeltelioJobScheduler_MeltelioServicesJobDependenciesAutoProvider extends AbstractComponentProvider<MeltelioJobScheduler.MeltelioServicesJobDependencies> {
    @Override
    public void inject(MeltelioJobScheduler.MeltelioServicesJobDependencies instance) {
        // Here the runner comes before the executor, unlike the broadcast receiver's provider.
        MeltelioJobScheduler.MeltelioServicesJobDependencies.setDependencies(instance, SchedulingModule.$ul_$xXXcom_meltelio_scheduling_MeltelioServicesRunner$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances of this provider are treated as equal.
        return obj instanceof MeltelioJobScheduler_MeltelioServicesJobDependenciesAutoProvider;
    }
}
