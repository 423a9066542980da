package com.meltelio.utils;

import com.google.common.base.Predicate;

/**
 * PackageUtils.getInstalledUids: keeps the uids that resolve to a package.
 */
final class InstalledUidsStage implements Predicate<Integer> {
    private final PackageUtils packageUtils;

    InstalledUidsStage(PackageUtils packageUtils) {
        this.packageUtils = packageUtils;
    }

    @Override
    public boolean apply(Integer uid) {
        return packageUtils.getOptionalPackageNameFromUid(uid).isPresent();
    }
}
