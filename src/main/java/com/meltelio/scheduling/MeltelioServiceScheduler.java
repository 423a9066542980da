/*
 * Keeps a static registry of scheduled services and a repeating inexact alarm that broadcasts a
 * wakeup action back to this receiver. scheduleIfNotScheduled probes for an existing PendingIntent
 * with FLAG_NO_CREATE and arms the alarm only when none exists. updateWakeupInterval cancels and
 * re-arms the alarm when the battery-derived interval changes. On each wakeup broadcast, onReceive
 * injects dependencies and hands a ConnectionState task to the injected executor, but only once
 * services have been registered. The alarm period lives in the static wakeupInterval, which
 * scheduling and rescheduling share.
 */
package com.meltelio.scheduling;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.content.SecurePendingIntent;
import com.facebook.inject.Injectable;
import com.facebook.inject.Injector;
import com.facebook.ultralight.Inject;
import com.google.common.collect.Lists;
import com.meltelio.utils.MeltelioAppConsts;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import com.meltelio.utils.NetworkType;

@SuppressLint({"SetInexactRepeatingArgs", "SecureBroadcastReceiver", "AlarmManagerUse"})
public class MeltelioServiceScheduler extends BroadcastReceiver implements Injectable {
    // Null until the first addScheduledServices call; onReceive ignores wakeups while it is null.
    static List<MeltelioScheduledService> scheduledServices;
    // Starts at 3,600,000 ms (one hour); scheduleAlarm uses it as both the first delay and the
    // repeat period.
    private static org.joda.time.Duration wakeupInterval = new org.joda.time.Duration(3600000L);
    @Inject
    MeltelioAppConsts appConsts;
    @Inject
    private ExecutorService executorService;
    @Inject
    Analytics2Logger analyticsLogger;

    // The first call copies the varargs into a new growable list, because Arrays.asList returns a
    // fixed-size view on which a later addAll would throw. Later calls append, so passing the same
    // service twice registers it twice.
    public static void addScheduledServices(MeltelioScheduledService... services) {
        List<MeltelioScheduledService> syncList = Arrays.asList(services);
        if (scheduledServices == null) {
            scheduledServices = Lists.newArrayList(syncList);
        } else {
            scheduledServices.addAll(syncList);
        }
    }

    // Synchronized on the class, like scheduleAlarm and updateWakeupInterval, so the probe and the
    // arming that follows can't interleave with a reschedule.
    public static synchronized void scheduleIfNotScheduled(Context context) {
        // null means no alarm is pending yet
        if (createWakeupIntent(context, PendingIntent.FLAG_NO_CREATE) == null) {
            scheduleAlarm(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Matching the action set in createWakeupIntent makes any other broadcast reaching this
        // receiver a no-op.
        if (scheduledServices != null && "spaceship_scheduled_wakeup".equals(intent.getAction())) {
            // The system creates the receiver instance, so its injected fields stay empty until
            // they are filled here on each accepted broadcast.
            Injector.inject(MeltelioServiceScheduler.class, this, context);
            this.executorService.execute(new ConnectionState(this, context));
        }
    }

    static void injectMembers(MeltelioServiceScheduler scheduler, ExecutorService executorService, Analytics2Logger analyticsLogger, MeltelioAppConsts appConsts) {
        scheduler.executorService = executorService;
        scheduler.analyticsLogger = analyticsLogger;
        scheduler.appConsts = appConsts;
    }

    public static void runAllImmediatelyForDebug() {
        for (MeltelioScheduledService s : scheduledServices) {
            s.run();
        }
    }

    // When batteryStatus yields a different interval, the old alarm is cancelled before the new
    // value is stored and scheduleAlarm re-arms with it.
    static synchronized void updateWakeupInterval(Context context, BatteryStatus batteryStatus) {
        org.joda.time.Duration newWakeupInterval = batteryStatus.getDurationBetweenWakeups();
        if (wakeupInterval != newWakeupInterval) {
            cancelAlarm(context);
            wakeupInterval = newWakeupInterval;
            scheduleAlarm(context);
        }
    }

    private static synchronized void scheduleAlarm(Context context) {
        // Flags 0 returns the matching PendingIntent or creates it. With ELAPSED_REALTIME_WAKEUP
        // and the default interval, the first wakeup comes about 3,600,000 ms after this call and
        // wakes the device, then repeats at that period.
        PendingIntent pendingIntent = createWakeupIntent(context, 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + wakeupInterval.getMillis(), wakeupInterval.getMillis(), pendingIntent);
    }

    // The fixed component, fixed action and request code 0 make every call address the same
    // PendingIntent. That is what lets the FLAG_NO_CREATE probe and cancelAlarm find the armed
    // alarm.
    private static PendingIntent createWakeupIntent(Context context, int flags) {
        Intent intent = new Intent(context, MeltelioServiceScheduler.class);
        intent.setAction("spaceship_scheduled_wakeup");
        return SecurePendingIntent.getBroadcast(context, 0, intent, flags);
    }

    private static void cancelAlarm(Context context) {
        PendingIntent pendingIntent = createWakeupIntent(context, 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        // Cancelling the PendingIntent itself as well makes a later FLAG_NO_CREATE probe return
        // null, so scheduleIfNotScheduled arms again.
        pendingIntent.cancel();
    }

    public static interface MeltelioScheduledService {
        void run();

        /**
         * Each registered service receives the current network type and battery status here.
         */
        boolean shouldRunNow(NetworkType networkType, BatteryStatus batteryStatus);
    }
}
