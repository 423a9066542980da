// Stand-in for ACRA's PackageManagerWrapper (com.facebook.acra.util, not published): reads the app's own
// package info for a crash or bug report, and answers null where the package manager can't give it.
package com.facebook.acra.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import javax.annotation.Nullable;

public final class PackageManagerWrapper {
    private final Context context;
    private final String logTag;

    public PackageManagerWrapper(Context context, String logTag) {
        this.context = context;
        this.logTag = logTag;
    }

    @Nullable
    public PackageInfo getPackageInfo() {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(logTag, "Failed to find PackageInfo for current App : " + context.getPackageName());
            return null;
        }
    }
}
