package com.meltelio.spaceship.event.data;

import com.google.common.base.Predicate;
import com.meltelio.utils.PackageUtils;

import javax.annotation.Nullable;

/**
 * Keeps the packages that are apps with a name of their own: not the removed-apps and tethering entries,
 * and not a package that the package manager doesn't know.
 */
final class AppNameFilter implements Predicate<String> {
    final DataEventManager owner;

    AppNameFilter(DataEventManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean apply(@Nullable String packageName) {
        return packageName != null
                && !PackageUtils.REMOVED_APPS_PACKAGE_NAME.equals(packageName)
                && !PackageUtils.TETHERING_PACKAGE_NAME.equals(packageName)
                && !owner.packageUtils.getAppNameFromPackageName(packageName).equals(packageName);
    }
}
