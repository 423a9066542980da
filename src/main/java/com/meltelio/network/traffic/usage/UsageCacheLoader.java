/*
 * Computes per-package byte totals for an interval when a Guava LoadingCache has no value for that
 * Interval key, by delegating to NetworkStatsDataUsageManager.
 */
package com.meltelio.network.traffic.usage;

import com.google.common.cache.CacheLoader;
import com.meltelio.network.traffic.networkstats.NetworkStatsDataUsageManager;
import com.meltelio.utils.InteractivityType;

import java.util.Map;

import org.joda.time.Interval;

public final class UsageCacheLoader extends CacheLoader<Interval, Map<String, Long>> {
    final NetworkStatsDataUsageManager outer;

    public UsageCacheLoader(NetworkStatsDataUsageManager trafficUsageStore) {
      super();
      outer = trafficUsageStore;
    }

    @Override
    public Map<String, Long> load(Interval dayRange) {
      // Always asks for InteractivityType.ALL, so the cached map does not depend on an
      // interactivity filter.
      return outer.getUsageByInteractivity(dayRange, InteractivityType.ALL);
    }
}
