package com.meltelio.startup;

import android.os.SystemClock;

/**
 * Marks the point of the app's start-up at which its first activity is created (uptime millis), for the
 * start-up time that is logged once the screen is ready.
 */
public final class StartupTracker {
    private static volatile long activityCreatedUptimeMillis = -1;

    private StartupTracker() {
    }

    /** Called from the first activity's onCreate; later calls keep the first mark. */
    public static synchronized void onActivityCreated() {
        if (activityCreatedUptimeMillis < 0) {
            activityCreatedUptimeMillis = SystemClock.uptimeMillis();
        }
    }

    /** The uptime at which the first activity was created, or -1 before that. */
    public static long getActivityCreatedUptimeMillis() {
        return activityCreatedUptimeMillis;
    }
}
