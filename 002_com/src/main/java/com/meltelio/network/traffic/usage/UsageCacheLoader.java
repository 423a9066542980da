package com.meltelio.network.traffic.usage;

import com.google.common.a.m;
import com.meltelio.utils.Interactivity;

import java.util.Map;

import org.a.a.t;

final class UsageCacheLoader extends m<t, Map<String, Long>> {
    final TrafficUsageStore outer;

    UsageCacheLoader(TrafficUsageStore trafficUsageStore) {
      super();
      outer = trafficUsageStore;
    }

    @Override
    public Map<String, Long> a(t dayRange) {
      return outer.getUsageForInterval(dayRange, Interactivity.ALL);
    }
}
