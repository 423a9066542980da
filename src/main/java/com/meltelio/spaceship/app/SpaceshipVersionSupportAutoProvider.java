/*
 * Constructs a new SpaceshipVersionSupport on each get, from the traffic collection method manager
 * in NetworkModule and the general settings in CommonModule.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.spaceship.common.CommonModule;

public class SpaceshipVersionSupportAutoProvider extends AbstractProvider<SpaceshipVersionSupport> {

  @Override
  public SpaceshipVersionSupport get() {
    return new SpaceshipVersionSupport(NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(this), CommonModule.$ul_$xXXcom_meltelio_spaceship_common_GeneralSettings$xXXACCESS_METHOD(this));
  }

}
