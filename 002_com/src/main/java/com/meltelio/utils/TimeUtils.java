package com.meltelio.utils;

import android.os.SystemClock;

import java.util.Date;

import org.a.a.b_2;
import org.a.a.m;

public final class TimeUtils {
    /** Indicates that a date was set recently, approximately within the current uptime. */
    public static boolean isRecent(Date date) {
        final long uptime = getUptimeMillis();
        Date now = new Date();
        return date.getTime() >= now.getTime() - uptime;
    }
    
    public static boolean isRecent(b_2 dateTime) {
        return dateTime.a(m.e(getUptimeMillis())).j();
    }

    private static long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}
