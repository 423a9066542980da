// Stand-in for Facebook's PackageInfoProvider: package info from the PackageManager, null when the
// package is not installed.
package com.facebook.content;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import javax.annotation.Nullable;

public class PackageInfoProvider {
    private final Context context;

    public PackageInfoProvider(Context context) {
        this.context = context;
    }

    @Nullable
    public PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Nullable
    public String getVersionName(String packageName) {
        PackageInfo info = getPackageInfo(packageName, 0);
        return info == null ? null : info.versionName;
    }

    public int getVersionCode(String packageName) {
        PackageInfo info = getPackageInfo(packageName, 0);
        return info == null ? -1 : info.versionCode;
    }
}
