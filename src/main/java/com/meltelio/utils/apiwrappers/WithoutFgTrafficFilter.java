package com.meltelio.utils.apiwrappers;

import com.google.common.base.Function;

/**
 * NetworkStatsSnapshot.copyWithoutFgTraffic: an app's usage with its background traffic only.
 */
final class WithoutFgTrafficFilter implements
        Function<MeltelioNetworkStatsManager.AppInteractivityUsage, MeltelioNetworkStatsManager.AppInteractivityUsage> {
    private final MeltelioNetworkStatsManager.NetworkStatsSnapshot snapshot;

    WithoutFgTrafficFilter(MeltelioNetworkStatsManager.NetworkStatsSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public MeltelioNetworkStatsManager.AppInteractivityUsage apply(MeltelioNetworkStatsManager.AppInteractivityUsage usage) {
        return new MeltelioNetworkStatsManager.AppInteractivityUsage(
                new MeltelioNetworkStatsManager.AppUsage(usage.getBgUsage()),
                new MeltelioNetworkStatsManager.AppUsage(0L, 0L));
    }
}
