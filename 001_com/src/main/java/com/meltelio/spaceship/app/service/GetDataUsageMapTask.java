package com.meltelio.spaceship.app.service;

import com.facebook.react.bridge.Promise;
import com.meltelio.reactutils.ReactBridgeConverters;

import org.a.a.t;

import java.util.Map;

final class GetDataUsageMapTask implements Runnable {

  final DataUsageAccessModule module;
  final t statsRange;
  final Promise callback;

  GetDataUsageMapTask(DataUsageAccessModule dataUsageAccessModule, t stats,
      Promise promise) {
    module = dataUsageAccessModule;
    statsRange = stats;
    callback = promise;
  }

  public final void run() {
    Map dataUsageMap = module.mDataUsageManager.getDataUsagePerApp(statsRange);
    callback.resolve(ReactBridgeConverters.toWritableLongMap(dataUsageMap));
  }
}
