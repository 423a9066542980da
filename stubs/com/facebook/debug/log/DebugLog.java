// Stand-in for Facebook's DebugLog: debug logging through android.util.Log, under the tag "DebugLog".
package com.facebook.debug.log;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static void log(Class<?> source, String format, Object... args) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG, source.getSimpleName() + ": " + String.format(java.util.Locale.US, format, args));
        }
    }
}
