package com.meltelio.network.traffic;

import com.meltelio.network.traffic.logging.AppTrafficMap;

import java.util.Map;
import java.util.Set;

/**
 * Successive getUsageMap results are diffed to obtain usage between snapshots.
 */
public interface TrafficUsageSource {
  /**
   * Returns a map of traffic type to a map of (packageName, usageInBytes).
   */
  Map<TrafficType, AppTrafficMap> getUsageMap();
  Set<String> getPackageNames();
}
