/*
 * Fills a MeltelioServiceScheduler's executor, analytics logger and app constants from module
 * accessor methods, passing them in the order the scheduler's static injectMembers declares. Any
 * two instances of this provider compare equal.
 */
package com.meltelio.scheduling;

import com.facebook.inject.MembersInjector;

public class MeltelioServiceSchedulerAutoProvider extends MembersInjector<MeltelioServiceScheduler> {
    @Override
    public void inject(MeltelioServiceScheduler instance) {
        MeltelioServiceScheduler.injectMembers(instance, com.meltelio.utils.UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), com.meltelio.analytics.AnalyticsModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), com.meltelio.utils.UtilsModule.$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXACCESS_METHOD(this));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MeltelioServiceSchedulerAutoProvider;
    }
}
