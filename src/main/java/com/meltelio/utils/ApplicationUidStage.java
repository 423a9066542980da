package com.meltelio.utils;

import android.content.pm.ApplicationInfo;

import com.google.common.base.Function;

/**
 * PackageUtils.getInstalledUids: an application's uid.
 */
final class ApplicationUidStage implements Function<ApplicationInfo, Integer> {
    private final PackageUtils packageUtils;

    ApplicationUidStage(PackageUtils packageUtils) {
        this.packageUtils = packageUtils;
    }

    @Override
    public Integer apply(ApplicationInfo applicationInfo) {
        return applicationInfo.uid;
    }
}
