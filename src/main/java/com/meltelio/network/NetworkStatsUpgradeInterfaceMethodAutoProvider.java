/*
 * Registers a provider for NetworkStatsUpgradeInterface whose get always returns null, so injected
 * consumers receive no instance.
 */
package com.meltelio.network;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.traffic.networkstats.NetworkStatsUpgradeInterface;

public class NetworkStatsUpgradeInterfaceMethodAutoProvider extends AbstractProvider<NetworkStatsUpgradeInterface> {
    @Override
    public NetworkStatsUpgradeInterface get() {
        return null;
    }
}
