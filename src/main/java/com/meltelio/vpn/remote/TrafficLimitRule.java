/*
 * Immutable record of one limit, holding the package, a Joda DateTime window, a byte threshold and
 * the callback to run.
 */
package com.meltelio.vpn.remote;

public final class TrafficLimitRule {
    public final LimitCallback action;
    public final String packageName;
    public final long thresholdBytes;
    public final org.joda.time.DateTime window;

    public TrafficLimitRule(String packageName, org.joda.time.DateTime window, long thresholdBytes, LimitCallback action) {
        this.packageName = packageName;
        this.window = window;
        this.thresholdBytes = thresholdBytes;
        this.action = action;
    }
}
