/*
 * Provider that passes TrafficCollectionMethodManager and GeneralSettings, fetched from their
 * modules, to SpaceshipModule.provideVersionSupport on each get call and returns the result.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.spaceship.common.CommonModule;
import com.meltelio.utils.VersionSupport;

public class VersionSupportMethodAutoProvider extends AbstractProvider<VersionSupport> {
  @Override
  public VersionSupport get() {
    return SpaceshipModule.provideVersionSupport(NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(this), CommonModule.$ul_$xXXcom_meltelio_spaceship_common_GeneralSettings$xXXACCESS_METHOD(this));
  }
}
