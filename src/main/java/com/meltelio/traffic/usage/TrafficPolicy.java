/*
 * Decides whether traffic collection is blocked for lack of usage-stats approval: shouldBlock
 * applies when the manager uses network stats, and shouldBlockOnWifi applies when it does not and
 * the device runs Marshmallow or later.
 */
package com.meltelio.traffic.usage;

import android.content.Context;

import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.utils.AndroidVersionUtils;
import com.meltelio.utils.UsageStatsUtils;

public final class TrafficPolicy {
    public static boolean shouldBlock(TrafficCollectionMethodManager c, Context ctx) {
        return c.isUsingNetworkStats() && !UsageStatsUtils.isUsageStatsApproved(ctx);
    }

    public static boolean shouldBlockOnWifi(TrafficCollectionMethodManager c, Context ctx) {
        return AndroidVersionUtils.isAndroidMarshmallowOrAbove() && !c.isUsingNetworkStats() && !UsageStatsUtils.isUsageStatsApproved(ctx);
    }
}
