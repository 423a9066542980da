/*
 * Creates a TrafficCollectionMethodManager for the injection framework, resolving its dependencies
 * through this provider on each call to get.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.utils.UtilsModule;

public class TrafficCollectionMethodManagerAutoProvider extends AbstractProvider<TrafficCollectionMethodManager> {
  @Override
  public TrafficCollectionMethodManager get() {
    // Order must match the constructor: a runtime utility, the application context, a Lazy wrapper
    // whose target is resolved only when first used, then a UtilsModule dependency.
    return new TrafficCollectionMethodManager(
        UtilsModule.$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXACCESS_METHOD(this),
        ApplicationContextProvider.getApplicationContext(this),
        NetworkModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_network_traffic_networkstats_NetworkStatsUpgradeInterface$x3E$xXXACCESS_METHOD(this),
        UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
  }
}
