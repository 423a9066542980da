package com.meltelio.utils.apiwrappers;

import com.google.common.base.Function;

/**
 * NetworkStatsSnapshot.copyWithoutBgTraffic: an app's usage with its foreground traffic only.
 */
final class WithoutBgTrafficFilter implements
        Function<MeltelioNetworkStatsManager.AppInteractivityUsage, MeltelioNetworkStatsManager.AppInteractivityUsage> {
    private final MeltelioNetworkStatsManager.NetworkStatsSnapshot snapshot;

    WithoutBgTrafficFilter(MeltelioNetworkStatsManager.NetworkStatsSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public MeltelioNetworkStatsManager.AppInteractivityUsage apply(MeltelioNetworkStatsManager.AppInteractivityUsage usage) {
        return new MeltelioNetworkStatsManager.AppInteractivityUsage(
                new MeltelioNetworkStatsManager.AppUsage(0L, 0L),
                new MeltelioNetworkStatsManager.AppUsage(usage.getFgUsage()));
    }
}
