/*
 * Supplies SpaceshipSelfDataUsageManager instances; each get call builds a new one from the
 * Context and NetworkStateMonitor obtained through NetworkModule.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.NetworkModule;

public class SpaceshipSelfDataUsageManagerAutoProvider extends AbstractProvider<SpaceshipSelfDataUsageManager> {
  @Override
  public SpaceshipSelfDataUsageManager get() {
    return new SpaceshipSelfDataUsageManager(NetworkModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateMonitor$xXXACCESS_METHOD(this));
  }
}
