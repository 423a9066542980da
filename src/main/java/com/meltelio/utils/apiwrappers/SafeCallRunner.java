package com.meltelio.utils.apiwrappers;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.RemoteException;

/**
 * MeltelioNetworkStatsManager: runs a query against the system NetworkStatsManager, and gives
 * the default value when the query fails with a RemoteException. A SecurityException (no
 * usage access) is left to the callers.
 */
final class SafeCallRunner {
    private final MeltelioNetworkStatsManager manager;
    private final Context context;

    SafeCallRunner(MeltelioNetworkStatsManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    <T> T runOrDefault(Query<T> query, T defaultValue) {
        NetworkStatsManager nsm = context.getSystemService(NetworkStatsManager.class);
        try {
            return query.run(nsm);
        } catch (RemoteException e) {
            manager.softErrorHelper.reportSoftError("network_stats_query_failed", e);
            return defaultValue;
        }
    }

    /**
     * A query that {@link #runOrDefault} runs with the system NetworkStatsManager.
     */
    interface Query<T> {
        T run(NetworkStatsManager nsm) throws RemoteException;
    }
}
