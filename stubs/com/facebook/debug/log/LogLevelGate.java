// Stand-in for Facebook's LogLevelGate: logs an error through android.util.Log.
package com.facebook.debug.log;

import android.util.Log;

public final class LogLevelGate {
    private LogLevelGate() {
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
