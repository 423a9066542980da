package com.meltelio.traffic;

import com.google.common.base.Optional;

import java.util.Map;
import java.util.Set;

public abstract class TrafficDataSource {
    public abstract Optional<Long> getTrafficForApp(String packageName, org.a.a.b_2 time);

    public abstract Map<String, Long> getTrafficByApp(org.a.a.t date);

    public abstract Set<String> getTrackedApps();

    public abstract long getTotalTraffic(org.a.a.t date);
}
