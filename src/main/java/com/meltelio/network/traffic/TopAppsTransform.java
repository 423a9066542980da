package com.meltelio.network.traffic;

import com.google.common.base.Predicate;

import java.util.Map;

/**
 * Keeps, of DataUsageManager's top apps, those that used any bytes in the interval.
 */
final class TopAppsTransform implements Predicate<String> {
    final DataUsageManager manager;
    final Map<String, Long> usagePerPackage;

    TopAppsTransform(DataUsageManager manager, Map<String, Long> usagePerPackage) {
        this.manager = manager;
        this.usagePerPackage = usagePerPackage;
    }

    @Override
    public boolean apply(String packageName) {
        Long bytes = usagePerPackage.get(packageName);
        return bytes != null && bytes > 0;
    }
}
