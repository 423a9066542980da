package com.meltelio.vpn.remote;

public final class TimedRule {
    public final TimeoutCallback callback;
    public final long durationMillis;
    public final org.a.a.b_2 expiry;
    public final String packageName;

    public TimedRule(String packageName, org.a.a.b_2 expiry, long durationInMillis, TimeoutCallback callback) {
        this.packageName = packageName;
        this.expiry = expiry;
        this.durationMillis = durationInMillis;
        this.callback = callback;
    }
}
