package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractInjector;

public class VpnConnectionChangedReceiverAutoProvider extends AbstractInjector<VpnConnectionChangedReceiver> {
  @Override public void inject(VpnConnectionChangedReceiver wrappedInstance) {
    VpnConnectionChangedReceiver.injectFields((VpnConnectionChangedReceiver) wrappedInstance, DataControlModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_spaceship_common_SpaceshipFlavor$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_network_traffic_NetworkStatsVpnSnapshotManager$x3E$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof VpnConnectionChangedReceiverAutoProvider;
  }
}
