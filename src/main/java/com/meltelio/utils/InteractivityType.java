package com.meltelio.utils;

import android.app.usage.NetworkStats;

/**
 * Which traffic of an app is meant: the traffic while it is in the foreground, in the
 * background, or all of it.
 */
public enum InteractivityType {
    FOREGROUND,
    BACKGROUND,
    ALL;

    /**
     * Whether traffic in a {@link NetworkStats.Bucket} with the given state is of this type.
     * Buckets that are not in the foreground state (also STATE_ALL ones, which is what
     * API 23 gives) are background traffic.
     */
    public boolean matchesState(int state) {
        if (this == ALL) {
            return true;
        }
        boolean foreground = state == NetworkStats.Bucket.STATE_FOREGROUND;
        return this == FOREGROUND ? foreground : !foreground;
    }
}
