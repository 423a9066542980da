package com.meltelio.utils.apiwrappers;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.os.RemoteException;

import com.google.common.base.Optional;

/**
 * MeltelioNetworkStatsManager.querySummary: the system's per-uid summary of a network type
 * between two times; the caller closes it.
 */
final class SummaryQuery implements SafeCallRunner.Query<Optional<NetworkStats>> {
    private final MeltelioNetworkStatsManager manager;
    private final int networkType;
    private final long startTime;
    private final long endTime;

    SummaryQuery(MeltelioNetworkStatsManager manager, int networkType, long startTime, long endTime) {
        this.manager = manager;
        this.networkType = networkType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public Optional<NetworkStats> run(NetworkStatsManager nsm) throws RemoteException {
        return Optional.of(nsm.querySummary(networkType, manager.subscriberId, startTime, endTime));
    }
}
