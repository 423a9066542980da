package com.meltelio.utils;

import com.google.common.base.Predicate;

/**
 * PackageUtils.getNonSystemInstalledPackageNames: drops the packages that isSupportedApp takes for
 * system ones (launchers, media providers, unlabeled and preinstalled system apps).
 */
final class NonSystemPackagePredicate implements Predicate<String> {
    private final PackageUtils packageUtils;

    NonSystemPackagePredicate(PackageUtils packageUtils) {
        this.packageUtils = packageUtils;
    }

    @Override
    public boolean apply(String packageName) {
        return !packageUtils.isSupportedApp(packageName);
    }
}
