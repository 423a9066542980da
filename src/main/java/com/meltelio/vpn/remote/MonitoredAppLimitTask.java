package com.meltelio.vpn.remote;

/**
 * Runs when the traffic data changed: the rules check each monitored app's usage against its limit.
 */
final class MonitoredAppLimitTask implements Runnable {
    final MeltelioNetworkRules rules;

    MonitoredAppLimitTask(MeltelioNetworkRules meltelioNetworkRules) {
        this.rules = meltelioNetworkRules;
    }

    public final void run() {
        this.rules.checkMonitoredAppLimits();
    }
}
