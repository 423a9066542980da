package com.meltelio.scheduling;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.concurrent.ExecutorService;

/**
 * What MeltelioServicesJob needs from the injector: the services runner, the executor it runs them on, and
 * the soft-error reporter.
 */
public class MeltelioJobScheduler$MeltelioServicesJobDependencies {

    @Inject
    MeltelioServicesRunner scheduler;
    @Inject
    ExecutorService executor;
    @Inject
    SoftErrorHelper softErrorHelper;

    public MeltelioJobScheduler$MeltelioServicesJobDependencies(Context context) {
        injectMe(context, this);
    }

    static void setDependencies(MeltelioJobScheduler$MeltelioServicesJobDependencies dependencies, MeltelioServicesRunner scheduler, ExecutorService executor, SoftErrorHelper softErrorHelper) {
        dependencies.scheduler = scheduler;
        dependencies.executor = executor;
        dependencies.softErrorHelper = softErrorHelper;
    }

    private static void injectMe(Context context, MeltelioJobScheduler$MeltelioServicesJobDependencies dependencies) {
        if (UltralightConfig.enabled) {
            FbInjector injector = FbInjector.get(context);
            setDependencies(dependencies,
                    SchedulingModule.$ul_$xXXcom_meltelio_scheduling_MeltelioServicesRunner$xXXACCESS_METHOD(injector),
                    UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector),
                    UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(injector));
        } else {
            new MeltelioJobScheduler_MeltelioServicesJobDependenciesAutoProvider().inject(dependencies);
        }
    }
}
