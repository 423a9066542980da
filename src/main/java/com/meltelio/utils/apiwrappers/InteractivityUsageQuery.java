package com.meltelio.utils.apiwrappers;

import android.app.usage.NetworkStatsManager;
import android.os.RemoteException;

import com.meltelio.utils.InteractivityType;

import java.util.Map;

import org.joda.time.Interval;

/**
 * MeltelioNetworkStatsManager.getAppUsageForIntervalAndInteractivity: each app's mobile usage
 * in one interactivity state during an interval.
 */
final class InteractivityUsageQuery implements SafeCallRunner.Query<Map<String, MeltelioNetworkStatsManager.AppUsage>> {
    private final MeltelioNetworkStatsManager manager;
    private final Interval interval;
    private final InteractivityType interactivityType;

    InteractivityUsageQuery(MeltelioNetworkStatsManager manager, Interval interval, InteractivityType interactivityType) {
        this.manager = manager;
        this.interval = interval;
        this.interactivityType = interactivityType;
    }

    @Override
    public Map<String, MeltelioNetworkStatsManager.AppUsage> run(NetworkStatsManager nsm) throws RemoteException {
        return manager.queryAppUsageByInteractivity(interval, interactivityType, nsm);
    }
}
