package com.meltelio.utils;

import android.os.SystemClock;

import org.joda.time.DateTime;

/**
 * Tells whether a time falls after the device's last boot (the wall-clock time now less the time elapsed
 * since the boot).
 */
public final class BootUtils {
    private BootUtils() {
    }

    public static boolean wasOnCurrentBoot(DateTime dateTime) {
        long bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        return dateTime.getMillis() >= bootTimeMillis;
    }
}
