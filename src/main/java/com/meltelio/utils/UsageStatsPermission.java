/*
 * Checks and requests the usage-stats permission. hasUsageStatsAccess first asks BuildInfo whether
 * app ops are supported, then looks up this app's uid and asks AppOpsManager for the mode.
 * requestUsageAccess opens the system usage-access settings screen and then notifies every given
 * listener.
 */
package com.meltelio.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.ultralight.Dependencies;
import com.facebook.ultralight.Inject;

import java.util.List;

@Dependencies
public class UsageStatsPermission {
    @Inject
    public UsageStatsPermission() {
    }

    public static boolean hasUsageStatsAccess(Context context) {
        if (!BuildInfo.isAppOpsSupported()) {
            return false;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOps = (AppOpsManager) context.getSystemService("appops");
            // A missing AppOpsManager falls back to mode 2, which fails the == 0 check, so the
            // result is false. Only mode 0 counts as granted.
            return (appOps != null ? appOps.checkOpNoThrow("android:get_usage_stats", appInfo.uid, appInfo.packageName) : 2) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @TargetApi(21)
    public static void requestUsageAccess(List<UsageAccessListener> usageAccessListeners, Context context) {
        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        // Adds two launch flags to the intent before it is started.
        intent.addFlags(268435456);
        intent.addFlags(32768);
        context.startActivity(intent);
        // Listeners run right after startActivity returns, not when the user leaves settings.
        for (UsageAccessListener listener : usageAccessListeners) {
            listener.onUsageAccessRequested();
        }
    }
}
