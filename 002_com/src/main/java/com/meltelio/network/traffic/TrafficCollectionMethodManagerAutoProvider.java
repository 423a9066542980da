package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.utils.UtilsModule;

public class TrafficCollectionMethodManagerAutoProvider extends AbstractProvider<TrafficCollectionMethodManager> {
  @Override
  public TrafficCollectionMethodManager get() {
    return new TrafficCollectionMethodManager(
        UtilsModule.getRuntimeUtils(this),
        ApplicationContextProvider.getApplicationContext(this),
        NetworkModule.getLazyNetworkStatsUpgradeInterface(this),
        UtilsModule.getEventBus(this));
  }
}
