package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.storage.StorageModule;
import com.meltelio.utils.UtilsModule;

public class VpnStateMonitorAutoProvider extends AbstractProvider<VpnStateMonitor> {
  @Override
  public VpnStateMonitor get() {
    return new VpnStateMonitor(
        this,
        UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this),
        StorageModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_storage_table_VpnStateTrackingTable$x3E$xXXACCESS_METHOD(this),
        ApplicationContextProvider.get(this)
    );
  }
}
