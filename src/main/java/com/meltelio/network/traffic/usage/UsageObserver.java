/*
 * Callback with a single no-argument change notification.
 */
package com.meltelio.network.traffic.usage;

public interface UsageObserver {
  void onChanged();
}
