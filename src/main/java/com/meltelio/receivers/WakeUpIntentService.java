/*
 * Keeps an hourly wake-up alarm aimed at this service. scheduleWakeUps arms the alarm only when no
 * matching PendingIntent exists yet. Below Android 6 the alarm repeats inexactly each hour. From
 * Android 6 it is a one-shot setAndAllowWhileIdle alarm, which onHandleIntent sets again each time
 * it runs. Both paths build the PendingIntent through getWakeUpPendingIntent, so they refer to the
 * same one.
 */
package com.meltelio.receivers;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.meltelio.utils.AndroidVersionUtils;

public class WakeUpIntentService extends IntentService {
    private static final String className = WakeUpIntentService.class.getName();

    public WakeUpIntentService() {
        super("Wake up");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The service only serves as the alarm's target; on Android 6 and above the one-shot alarm is set again here.
        if (AndroidVersionUtils.isAndroidMarshmallowOrAbove()) {
            // After the one-shot alarm fires, its PendingIntent still exists. Without this cancel,
            // the FLAG_NO_CREATE check in scheduleWakeUps would find it and skip arming the next
            // alarm.
            PendingIntent wakeupTask = getWakeUpPendingIntent(this, PendingIntent.FLAG_NO_CREATE);
            if (wakeupTask != null) {
                wakeupTask.cancel();
            }
            scheduleWakeUps(this);
        }
    }

    public static void scheduleWakeUps(Context context) {
        // FLAG_NO_CREATE returns null when no such PendingIntent exists, so an alarm that is
        // already armed is left untouched.
        if (getWakeUpPendingIntent(context, PendingIntent.FLAG_NO_CREATE) == null) {
            PendingIntent wakeupTask = getWakeUpPendingIntent(context, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                if (AndroidVersionUtils.isAndroidMarshmallowOrAbove()) {
                    // Fires one hour after the current elapsed-realtime clock.
                    alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, wakeupTask);
                } else {
                    alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, wakeupTask);
                }
            }
        }
    }

    /**
     * The intent and request code 0 are the same on every call, so each call resolves to one
     * shared PendingIntent. Flags 0 creates or reuses it.
     */
    private static PendingIntent getWakeUpPendingIntent(Context context, int flags){
        Intent intent = new Intent(context, WakeUpIntentService.class);
        return PendingIntent.getService(context, 0, intent, flags);
    }
}
