package com.meltelio.network.traffic;

import com.google.common.base.Predicate;

import java.util.Collection;

/**
 * Keeps the packages that are among the top apps that DataUsageManager found.
 */
final class TopAppsFilter implements Predicate<String> {
    final DataUsageManager manager;
    final Collection topApps;

    TopAppsFilter(DataUsageManager manager, Collection topApps) {
        this.manager = manager;
        this.topApps = topApps;
    }

    @Override
    public boolean apply(String packageName) {
        return topApps.contains(packageName);
    }
}
