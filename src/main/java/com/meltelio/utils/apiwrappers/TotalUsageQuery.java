package com.meltelio.utils.apiwrappers;

import static android.net.ConnectivityManager.TYPE_MOBILE;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.os.RemoteException;

import org.joda.time.Interval;

/**
 * MeltelioNetworkStatsManager.getAppUsageInInterval: the mobile usage of the whole device
 * during an interval.
 */
final class TotalUsageQuery implements SafeCallRunner.Query<MeltelioNetworkStatsManager.AppUsage> {
    private final MeltelioNetworkStatsManager manager;
    private final Interval interval;

    TotalUsageQuery(MeltelioNetworkStatsManager manager, Interval interval) {
        this.manager = manager;
        this.interval = interval;
    }

    @Override
    public MeltelioNetworkStatsManager.AppUsage run(NetworkStatsManager nsm) throws RemoteException {
        NetworkStats.Bucket bucket = nsm.querySummaryForDevice(TYPE_MOBILE, manager.subscriberId,
                interval.getStartMillis(), interval.getEndMillis());
        return new MeltelioNetworkStatsManager.AppUsage(bucket.getRxBytes(), bucket.getTxBytes());
    }
}
