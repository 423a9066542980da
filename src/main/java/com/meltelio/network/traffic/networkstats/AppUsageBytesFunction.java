package com.meltelio.network.traffic.networkstats;

import com.google.common.base.Function;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;

/**
 * The bytes of an app's usage: received plus sent.
 */
final class AppUsageBytesFunction implements Function<MeltelioNetworkStatsManager.AppUsage, Long> {
    @Override
    public Long apply(MeltelioNetworkStatsManager.AppUsage usage) {
        return usage.getRx() + usage.getTx();
    }
}
