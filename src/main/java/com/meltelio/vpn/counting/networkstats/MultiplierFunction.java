package com.meltelio.vpn.counting.networkstats;

import com.google.common.base.Function;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager;

/**
 * Scales an app's foreground and background usage by the fixer's multipliers.
 */
final class MultiplierFunction implements Function<MeltelioNetworkStatsManager.AppInteractivityUsage, MeltelioNetworkStatsManager.AppInteractivityUsage> {
    final NetworkStatsVpnTrafficFixer fixer;
    final Multipliers multipliers;

    MultiplierFunction(NetworkStatsVpnTrafficFixer networkStatsVpnTrafficFixer, Multipliers multipliers) {
        this.fixer = networkStatsVpnTrafficFixer;
        this.multipliers = multipliers;
    }

    @Override
    public MeltelioNetworkStatsManager.AppInteractivityUsage apply(MeltelioNetworkStatsManager.AppInteractivityUsage usage) {
        return new MeltelioNetworkStatsManager.AppInteractivityUsage(scale(usage.getBgUsage()), scale(usage.getFgUsage()));
    }

    private MeltelioNetworkStatsManager.AppUsage scale(MeltelioNetworkStatsManager.AppUsage usage) {
        return new MeltelioNetworkStatsManager.AppUsage(
                Math.round(usage.getRx() * multipliers.rxMultiplier),
                Math.round(usage.getTx() * multipliers.txMultiplier));
    }
}
