/*
 * Receives the scheduled wake-up broadcast and moves its handling off the receiving thread.
 * Broadcasts with any other action are ignored. For a matching broadcast, the receiver fills its
 * executor and callbacks fields, then queues an AlarmIntentRunnable holding itself and the intent
 * on that executor.
 */
package com.meltelio.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;
import com.facebook.inject.al;
import com.facebook.inject.ao;
import com.facebook.ultralight.Inject;
import com.meltelio.utils.DeviceInfo2;

import java.util.concurrent.ExecutorService;

public class MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver extends BroadcastReceiver implements al {
    private static final String className = MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver.class.getSimpleName();

    @Inject
    private ExecutorService executor;
    @Inject
    SchedulerCallbacks callbacks;

    /**
     * Depending on com.facebook.ultralight.d.a, it either fills the fields directly through
     * injectFields or hands the instance to FbInjector.a.
     */
    private static final void inject(Context context, MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver instance) {
        if (com.facebook.ultralight.d.a) {
            injectFields(FbInjector.get(context), instance);
        } else {
            FbInjector.a(MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver.class, instance, context);
        }
    }
    private static void injectFields(ao injector, MeltelioAlarmScheduler.MeltelioServicesBroadcastReceiver instance) {
        instance.executor = DeviceInfo2.provideExecutorService(injector);
        instance.callbacks = SchedulingModule.provideScheduler(injector);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SchedulingConsts.SPACESHIP_ACTION.equals(intent.getAction())) {
            // Injection runs for each matching broadcast and must come before the executor field
            // is read on the next line.
            inject(context, this);
            executor.execute(new AlarmIntentRunnable(this, intent));
        }
    }
}
