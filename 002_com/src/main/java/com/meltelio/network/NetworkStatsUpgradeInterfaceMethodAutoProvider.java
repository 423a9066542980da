package com.meltelio.network;

import com.facebook.inject.aj;
import com.meltelio.network.traffic.networkstats.NetworkStatsUpgradeInterface;

public class NetworkStatsUpgradeInterfaceMethodAutoProvider extends aj<NetworkStatsUpgradeInterface> {
    @Override
    public NetworkStatsUpgradeInterface get() {
        return null;
    }
}
