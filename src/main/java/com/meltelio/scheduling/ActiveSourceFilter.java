/*
 * Guava predicate that casts its input to LogSource and accepts it only when isEnabled() returns
 * true; AnalyticsScheduledTask passes it to fi.c when choosing which sources to dispatch.
 */
package com.meltelio.scheduling;

import com.google.common.base.Predicate;
import com.meltelio.stats.LogSource;

final class ActiveSourceFilter implements Predicate {

  final AnalyticsScheduledTask owner;

  ActiveSourceFilter(AnalyticsScheduledTask owner) {
    this.owner = owner;
  }

  @Override
  public final boolean apply(Object input) {
    // Input that is not a LogSource fails here with ClassCastException.
    return isActive((LogSource) input);
  }

  final private static boolean isActive(LogSource eventType) {
    return eventType.isEnabled();
  }
}
