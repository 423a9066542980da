/*
 * Supplies the analytics logger to NetworkStatsUpgradeBroadcastReceiver through setDependencies
 * when UltralightConfig is disabled.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.client.MeltelioClientModule;

public class NetworkStatsUpgradeBroadcastReceiverAutoProvider extends AbstractComponentProvider<NetworkStatsUpgradeBroadcastReceiver> {
  public void inject(NetworkStatsUpgradeBroadcastReceiver instance) {
    NetworkStatsUpgradeBroadcastReceiver.setDependencies(instance, MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this));
  }

  /**
   * Equality depends only on the class.
   */
  public boolean equals(Object other) {
    return other instanceof NetworkStatsUpgradeBroadcastReceiverAutoProvider;
  }
}
