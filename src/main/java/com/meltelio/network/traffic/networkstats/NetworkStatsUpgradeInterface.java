/*
 * Declares one callback, onUpgradeRequired, taking no arguments and returning nothing.
 */
package com.meltelio.network.traffic.networkstats;

public interface NetworkStatsUpgradeInterface {
    public void onUpgradeRequired();
}
