/*
 * Builds a DataRefreshMonitor for the injection framework, passing the one dependency UtilsModule
 * resolves through this provider.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.meltelio.utils.UtilsModule;

public class DataRefreshMonitorAutoProvider extends AbstractProvider<DataRefreshMonitor> {
  @Override
  public DataRefreshMonitor get() {
    return new DataRefreshMonitor(
        UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
  }
}
