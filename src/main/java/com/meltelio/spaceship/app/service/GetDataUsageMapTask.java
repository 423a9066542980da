/*
 * Runnable that fetches per-app usage for one interval from the module's dataUsageManager and
 * resolves the promise with it as a React map of longs; run itself never rejects the promise.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.react.bridge.Promise;
import com.meltelio.reactutils.ReactBridgeConverters;

import org.joda.time.Interval;

import java.util.Map;

final class GetDataUsageMapTask implements Runnable {

  final DataUsageAccessModule module;
  final Interval statsRange;
  final Promise callback;

  GetDataUsageMapTask(DataUsageAccessModule dataUsageAccessModule, Interval stats,
      Promise promise) {
    module = dataUsageAccessModule;
    statsRange = stats;
    callback = promise;
  }

  public final void run() {
    Map dataUsageMap = module.dataUsageManager.getAllAppsWithUsageForInterval(statsRange);
    callback.resolve(ReactBridgeConverters.toWritableLongMap(dataUsageMap));
  }
}
