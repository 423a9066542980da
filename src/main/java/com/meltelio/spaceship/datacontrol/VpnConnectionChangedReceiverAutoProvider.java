package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.spaceship.common.CommonModule;
import com.meltelio.vpn.counting.VpnCountingModule;

public class VpnConnectionChangedReceiverAutoProvider extends AbstractComponentProvider<VpnConnectionChangedReceiver> {
  @Override public void inject(VpnConnectionChangedReceiver wrappedInstance) {
    VpnConnectionChangedReceiver.injectFields(wrappedInstance, NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(this), CommonModule.$ul_$xXXcom_meltelio_spaceship_common_SpaceshipFlavor$xXXACCESS_METHOD(this), VpnCountingModule.getLazyNetworkStatsVpnSnapshotManager(this));
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof VpnConnectionChangedReceiverAutoProvider;
  }
}
