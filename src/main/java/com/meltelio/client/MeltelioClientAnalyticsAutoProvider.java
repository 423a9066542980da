/*
 * Injector provider that builds a new MeltelioClientAnalytics with its no-argument constructor on
 * every get call.
 */
package com.meltelio.client;

import com.facebook.inject.AbstractProvider;

public class MeltelioClientAnalyticsAutoProvider extends AbstractProvider<MeltelioClientAnalytics> {
  @Override
  public MeltelioClientAnalytics get() {
    return new MeltelioClientAnalytics();
  }
}
