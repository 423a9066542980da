/*
 * Source of one JSON metric payload, tagged with its metric type.
 */
package com.meltelio.collectors;

import com.google.gson.JsonElement;
import com.meltelio.analytics.metrics.MetricType;

public interface Collector {
  JsonElement collect();
  MetricType getType();
}
