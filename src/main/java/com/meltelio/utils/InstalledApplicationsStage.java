package com.meltelio.utils;

import android.content.pm.ApplicationInfo;

import com.google.common.base.Predicate;

/**
 * PackageUtils.getInstalledUids: keeps the applications that are installed for this user.
 */
final class InstalledApplicationsStage implements Predicate<ApplicationInfo> {
    private final PackageUtils packageUtils;

    InstalledApplicationsStage(PackageUtils packageUtils) {
        this.packageUtils = packageUtils;
    }

    @Override
    public boolean apply(ApplicationInfo applicationInfo) {
        return applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
    }
}
