// Stand-in for Facebook's AppStateLogger (com.facebook.analytics.appstatelogger, not published): the app's
// activities tell it when they are created and paused, and it keeps the app's state for crash reports (the
// activity last created or paused, and whether an activity is in front).
package com.facebook.analytics.appstatelogger;

import android.app.Activity;

import javax.annotation.Nullable;

public final class AppStateLogger {
    @Nullable
    private static volatile String lastActivityName;
    private static volatile boolean inForeground;

    private AppStateLogger() {
    }

    public static void notifyActivityCreated(Activity activity) {
        lastActivityName = activity.getClass().getName();
        inForeground = true;
    }

    public static void notifyActivityPaused(Activity activity) {
        lastActivityName = activity.getClass().getName();
        inForeground = false;
    }

    /** The class name of the activity last created or paused, or null before any. */
    @Nullable
    public static String getLastActivityName() {
        return lastActivityName;
    }

    public static boolean isInForeground() {
        return inForeground;
    }
}
