package com.meltelio.network.traffic;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.meltelio.utils.CollectionUtils;
import com.meltelio.utils.InteractivityType;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public abstract class DataUsageManager {

    public abstract Set<String> getAllAppWithAnyUsage();

    /**
     * Return list of all apps with usage for the specified interval. Returns a map between
     * package name and total interval usage (Rx + Tx)
     *
     * @return Usage broken down by package name
     */
    public abstract Map<String, Long> getAllAppsWithUsageForInterval(
            Interval interval);

    /**
     * Return list of package names for packages that use more bytes than the threshold
     * in the specific interval
     *
     * @param threshold Threshold to filter package bytes usage by
     * @return Map of apps that use more than the threshold for the specific interval
     */
    public abstract Map<String, Long> getAppsAboveThreshold(
            Long threshold, Interval interval,
            InteractivityType interactivityType);

    /**
     * Return total data usage for the specified interval
     */
    public abstract long getBytesUsedInInterval(
            Interval interval);

    /**
     * Get bytes used by a specific package since a start datetime.
     *
     * @param packageName String represent the package name
     * @param startDateTime DateTime of start
     * @return Number of bytes used or absent if no information available
     */
    public abstract Optional<Long> getBytesUsedByPackageSinceDate(
            String packageName, DateTime startDateTime);

    /**
     * Get top apps and their usage for a time interval.
     *
     * @param interval   Interval to get usage for
     * @param maxResults Maximum number of values to return
     */
    public Map<String, Long> getTopAppsAndUsageForInterval(
            Interval interval, final int maxResults) {
        Map<String, Long> usagePerPackage = getAllAppsWithUsageForInterval(interval);
        final Collection top = CollectionUtils.getTopKByValues(
                usagePerPackage, maxResults);

        return Maps.filterKeys(usagePerPackage,
                new TopAppsFilter(this, top));
    }

    /**
     * Get top apps for a time interval.
     *
     * @param interval   Interval to get usage for
     * @param maxResults Maximum number of values to return
     */
    public Iterable<String> getTopAppsForInterval(Interval interval,
                                                  final int maxResults) {
        final Map<String, Long> usagePerPackage = getAllAppsWithUsageForInterval(interval);

        return Iterables.filter(
                CollectionUtils.getTopKByValues(
                        usagePerPackage, maxResults),
                new TopAppsTransform(this, usagePerPackage));
    }

}
