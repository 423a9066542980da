package com.meltelio.utils.apiwrappers;

import android.app.usage.NetworkStatsManager;
import android.os.RemoteException;

import org.joda.time.Interval;

/**
 * MeltelioNetworkStatsManager.getAppUsageForIntervalByType: each app's foreground and background
 * usage on one network type during an interval.
 */
final class MobileIntervalQuery implements SafeCallRunner.Query<MeltelioNetworkStatsManager.NetworkStatsSnapshot> {
    private final MeltelioNetworkStatsManager manager;
    private final Interval interval;
    private final int networkType;

    MobileIntervalQuery(MeltelioNetworkStatsManager manager, Interval interval, int networkType) {
        this.manager = manager;
        this.interval = interval;
        this.networkType = networkType;
    }

    @Override
    public MeltelioNetworkStatsManager.NetworkStatsSnapshot run(NetworkStatsManager nsm) throws RemoteException {
        return manager.querySnapshotForInterval(interval, networkType, nsm);
    }
}
