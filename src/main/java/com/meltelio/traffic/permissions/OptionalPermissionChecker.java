package com.meltelio.traffic.permissions;

import android.content.Context;

import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.utils.AndroidVersionUtils;
import com.meltelio.utils.UsageStatsUtils;

/**
 * Whether to ask for the usage-access permission as an optional one: where the traffic is not counted through
 * NetworkStats the app works without it, so it is offered only while it is not granted (the same test as the
 * UsageStatsPermissions module's shouldRequestOptionalPermission).
 */
public final class OptionalPermissionChecker {
    private OptionalPermissionChecker() {
    }

    public static boolean shouldRequest(TrafficCollectionMethodManager trafficSource, Context context) {
        return AndroidVersionUtils.isAndroidLollipopOrAbove()
                && !trafficSource.isUsingNetworkStats()
                && !UsageStatsUtils.isUsageStatsApproved(context);
    }
}
