package com.meltelio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the app when the device's time zone changes: on the system broadcast, and when the background
 * service starts (the change may have come while the app was not running).
 */
public class TimeZoneReceiver extends BroadcastReceiver {
    private static final String PREFS_NAME = "time_zone";
    private static final String RAW_OFFSET_KEY = "raw_offset_millis";

    EventBus eventBus;

    static void injectEventBus(TimeZoneReceiver receiver, EventBus eventBus) {
        receiver.eventBus = eventBus;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new TimeZoneReceiverAutoProvider().inject(this);
        checkAndUpdateTimeZone(context, eventBus);
    }

    /** Posts a TimeZoneChangedEvent when the zone's offset differs from the one seen last time. */
    public static synchronized void checkAndUpdateTimeZone(Context context, EventBus eventBus) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int rawOffset = TimeZone.getDefault().getRawOffset();
        if (!prefs.contains(RAW_OFFSET_KEY)) {
            prefs.edit().putInt(RAW_OFFSET_KEY, rawOffset).apply();
            return;
        }
        int previousRawOffset = prefs.getInt(RAW_OFFSET_KEY, rawOffset);
        if (previousRawOffset != rawOffset) {
            prefs.edit().putInt(RAW_OFFSET_KEY, rawOffset).apply();
            eventBus.post(new TimeZoneChangedEvent(rawOffset - previousRawOffset));
        }
    }

    /** The zone's raw offset moved by getDiffMillis() (new minus previous). */
    public static class TimeZoneChangedEvent {
        private final int diffMillis;

        public TimeZoneChangedEvent(int diffMillis) {
            this.diffMillis = diffMillis;
        }

        public int getDiffMillis() {
            return diffMillis;
        }
    }
}
