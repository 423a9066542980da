// Stand-in for Facebook's time Duration: a length of time, made from seconds, read in milliseconds.
// create() with no argument is the default length, one minute.
package com.facebook.common.time;

public final class Duration {
    private final long millis;

    private Duration(long millis) {
        this.millis = millis;
    }

    public static Duration create() {
        return create(60L);
    }

    public static Duration create(long seconds) {
        return new Duration(seconds * 1000L);
    }

    public long toMillis() {
        return millis;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Duration && ((Duration) other).millis == millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }
}
