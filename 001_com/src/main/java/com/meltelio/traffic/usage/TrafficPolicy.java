package com.meltelio.traffic.usage;

import android.content.Context;

import com.meltelio.traffic.CollectionMethodManager;
import com.meltelio.usagestats.PermissionUtils;
import com.meltelio.utils.AndroidVersion;

public final class TrafficPolicy {
    public static boolean shouldBlock(CollectionMethodManager c, Context ctx) {
        return c.isNetworkStatsManager() && !PermissionUtils.hasPermission(ctx);
    }

    public static boolean shouldBlockOnWifi(CollectionMethodManager c, Context ctx) {
        return AndroidVersion.isMarshmallowOrLater() && !c.isNetworkStatsManager() && !PermissionUtils.hasPermission(ctx);
    }
}
