/*
 * Tests whether a timestamp falls within the span since the device started, measured with
 * SystemClock.uptimeMillis().
 */
package com.meltelio.utils;

import android.os.SystemClock;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public final class TimeUtils {
    /** Indicates that a date was set recently, approximately within the current uptime. */
    public static boolean isRecent(Date date) {
        final long uptime = getUptimeMillis();
        Date now = new Date();
        // With uptime 3,600,000 ms, any date from one hour ago onward counts as recent, future
        // dates included.
        return date.getTime() >= now.getTime() - uptime;
    }
    
    public static boolean isRecent(DateTime dateTime) {
        return dateTime.plus(Duration.millis(getUptimeMillis())).isAfterNow();
    }

    private static long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}
