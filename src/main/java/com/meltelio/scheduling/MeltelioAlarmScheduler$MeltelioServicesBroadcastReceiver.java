package com.meltelio.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

/**
 * Receives MeltelioAlarmScheduler's alarms (action "spaceship_scheduled_wakeup") and, off the main thread,
 * runs the timed service named by "request_id", or the periodic services that are due when it is 0.
 */
public class MeltelioAlarmScheduler$MeltelioServicesBroadcastReceiver extends BroadcastReceiver {

    @Inject
    ExecutorService executor;
    @Inject
    MeltelioServicesRunner scheduler;

    static void setDependencies(MeltelioAlarmScheduler$MeltelioServicesBroadcastReceiver receiver, ExecutorService executor, MeltelioServicesRunner scheduler) {
        receiver.executor = executor;
        receiver.scheduler = scheduler;
    }

    private static void injectMe(Context context, MeltelioAlarmScheduler$MeltelioServicesBroadcastReceiver receiver) {
        if (UltralightConfig.enabled) {
            FbInjector injector = FbInjector.get(context);
            setDependencies(receiver,
                    UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector),
                    SchedulingModule.$ul_$xXXcom_meltelio_scheduling_MeltelioServicesRunner$xXXACCESS_METHOD(injector));
        } else {
            new MeltelioAlarmScheduler_MeltelioServicesBroadcastReceiverAutoProvider().inject(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SchedulingConsts.SPACESHIP_ACTION.equals(intent.getAction())) {
            injectMe(context, this);
            executor.execute(new MeltelioAlarmReceiverRunnable(this, intent));
        }
    }
}
