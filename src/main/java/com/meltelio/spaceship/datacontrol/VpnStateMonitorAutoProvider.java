/*
 * Builds a new VpnStateMonitor on each get. It receives this provider, the event bus, lazy access
 * to the VPN state tracking table and the application context.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.storage.StorageModule;
import com.meltelio.utils.UtilsModule;

public class VpnStateMonitorAutoProvider extends AbstractProvider<VpnStateMonitor> {
  @Override
  public VpnStateMonitor get() {
    // The table is passed through a lazy accessor rather than resolved here.
    return new VpnStateMonitor(
        this,
        UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this),
        StorageModule.getVpnStateTrackingTableLazy(this),
        ApplicationContextProvider.getContext(this)
    );
  }
}
