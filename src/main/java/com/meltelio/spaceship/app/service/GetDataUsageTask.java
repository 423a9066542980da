/*
 * Runnable that totals bytes used in one interval through the module's dataUsageManager and
 * resolves the promise with that count as a decimal string, so 1536 becomes "1536".
 */
package com.meltelio.spaceship.app.service;

import com.facebook.react.bridge.Promise;

import org.joda.time.Interval;

final class GetDataUsageTask implements Runnable {

  final DataUsageAccessModule module;
  final Interval request;
  final Promise callback;

  GetDataUsageTask(DataUsageAccessModule dataUsageAccessModule, Interval stats,
      Promise promise) {
    module = dataUsageAccessModule;
    request = stats;
    callback = promise;
  }

  public final void run() {
    long dataUsed = module.dataUsageManager.getBytesUsedInInterval(request);
    callback.resolve(Long.toString(dataUsed));
  }
}
