/*
 * Abstract query contract for per-app traffic: one app at an instant, all apps over an interval,
 * the names of tracked apps, and an interval total.
 */
package com.meltelio.traffic;

import com.google.common.base.Optional;

import java.util.Map;
import java.util.Set;

public abstract class TrafficDataSource {
    public abstract Optional<Long> getTrafficForApp(String packageName, org.joda.time.DateTime time);

    public abstract Map<String, Long> getTrafficByApp(org.joda.time.Interval date);

    public abstract Set<String> getTrackedApps();

    public abstract long getTotalTraffic(org.joda.time.Interval date);
}
