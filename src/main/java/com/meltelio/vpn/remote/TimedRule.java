/*
 * Immutable record tying a package name to an expiry time, a duration in milliseconds and a
 * TimeoutCallback.
 */
package com.meltelio.vpn.remote;

public final class TimedRule {
    public final TimeoutCallback callback;
    public final long durationMillis;
    public final org.joda.time.DateTime expiry;
    public final String packageName;

    public TimedRule(String packageName, org.joda.time.DateTime expiry, long durationInMillis, TimeoutCallback callback) {
        this.packageName = packageName;
        this.expiry = expiry;
        this.durationMillis = durationInMillis;
        this.callback = callback;
    }
}
