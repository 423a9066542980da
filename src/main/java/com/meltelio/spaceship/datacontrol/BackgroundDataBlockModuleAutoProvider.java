/*
 * Fills BackgroundDataBlockModule's dependencies by passing the application context, executor
 * service and funnel logger manager, each resolved through this provider, to the module's
 * package-level setDependencies.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractComponentProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.analytics.AnalyticsModule;
import com.meltelio.utils.UtilsModule;

public class BackgroundDataBlockModuleAutoProvider extends AbstractComponentProvider<BackgroundDataBlockModule> {

    @Override
    public void inject(BackgroundDataBlockModule instance) {
        BackgroundDataBlockModule.setDependencies(instance, ApplicationContextProvider.getContext(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), AnalyticsModule.$ul_$xXXcom_meltelio_analytics_funnellogger_FunnelLoggerManager$xXXACCESS_METHOD(this));
    }

    /**
     * Any two instances of this provider compare equal, since the class holds no state of its own.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BackgroundDataBlockModuleAutoProvider;
    }

}
