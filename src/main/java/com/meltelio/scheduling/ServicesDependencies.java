/*
 * Bundles the scheduler callbacks, executor and error reporter used by the job service and
 * JobFinishRunnable. Injection starts from the constructor. inject either fills each field from
 * its provider in injectFields or passes the instance to FbInjector.a.
 */
package com.meltelio.scheduling;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.al;
import com.facebook.inject.ao;
import com.facebook.ultralight.Inject;
import com.meltelio.utils.DeviceInfo2;
import com.meltelio.utils.logging.ErrorReporter2;

import java.util.concurrent.ExecutorService;

@SuppressWarnings("WeakerAccess")
public class ServicesDependencies implements al {

    @Inject
    SchedulerCallbacks scheduler;

    @Inject
    ExecutorService executor;

    @Inject
    ErrorReporter2 logger;

    public ServicesDependencies(Context context){
        inject(context, this);
    }

    /**
     * This is the same two-path injection as the broadcast receiver's inject, chosen by
     * com.facebook.ultralight.d.a.
     */
    private static final void inject(Context context, ServicesDependencies instance) {
        if (com.facebook.ultralight.d.a) {
            injectFields(FbInjector.get(context), instance);
        } else {
            FbInjector.a(ServicesDependencies.class, instance, context);
        }
    }
    private static void injectFields(ao injector, ServicesDependencies instance) {
        instance.scheduler = SchedulingModule.provideScheduler(injector);
        instance.executor = DeviceInfo2.provideExecutorService(injector);
        instance.logger = ErrorReporter2.getInstance(injector);
    }
}
