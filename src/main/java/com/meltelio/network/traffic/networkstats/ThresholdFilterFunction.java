package com.meltelio.network.traffic.networkstats;

import com.google.common.base.Predicate;

/**
 * Keeps the apps whose bytes are above NetworkStatsDataUsageManager's threshold.
 */
final class ThresholdFilterFunction implements Predicate<Long> {
    final NetworkStatsDataUsageManager manager;
    final Long threshold;

    ThresholdFilterFunction(NetworkStatsDataUsageManager manager, Long threshold) {
        this.manager = manager;
        this.threshold = threshold;
    }

    @Override
    public boolean apply(Long bytes) {
        return bytes != null && bytes > threshold;
    }
}
