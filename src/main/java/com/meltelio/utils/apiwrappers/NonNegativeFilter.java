package com.meltelio.utils.apiwrappers;

import com.google.common.base.Predicate;

/**
 * NetworkStatsSnapshot.clearNegatives: keeps an app's usage when none of its counts is negative.
 */
final class NonNegativeFilter implements Predicate<MeltelioNetworkStatsManager.AppInteractivityUsage> {

    @Override
    public boolean apply(MeltelioNetworkStatsManager.AppInteractivityUsage usage) {
        MeltelioNetworkStatsManager.AppUsage fgUsage = usage.getFgUsage();
        MeltelioNetworkStatsManager.AppUsage bgUsage = usage.getBgUsage();
        return fgUsage.getRx() >= 0 && fgUsage.getTx() >= 0
                && bgUsage.getRx() >= 0 && bgUsage.getTx() >= 0;
    }
}
