/*
 * Supplies the usage source, optional fixer, listener type and tag for a traffic snapshot logger.
 */
package com.meltelio.network.traffic;

import com.meltelio.network.traffic.logging.TrafficFixer;

import javax.annotation.Nullable;

public interface TrafficConfig {
  TrafficUsageSource getSource();
  @Nullable TrafficFixer getListener();
  int getType();
  String getTag();
}
