package com.meltelio.spaceship.app.service;

import com.facebook.react.bridge.Promise;

import org.a.a.t;

final class GetDataUsageTask implements Runnable {

  final DataUsageAccessModule module;
  final t request;
  final Promise callback;

  GetDataUsageTask(DataUsageAccessModule dataUsageAccessModule, t stats,
      Promise promise) {
    module = dataUsageAccessModule;
    request = stats;
    callback = promise;
  }

  public final void run() {
    long dataUsed = module.mDataUsageManager.getTotalDataUsage(request);
    callback.resolve(Long.toString(dataUsed));
  }
}
