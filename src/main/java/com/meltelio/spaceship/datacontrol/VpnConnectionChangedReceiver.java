package com.meltelio.spaceship.datacontrol;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.inject.InjectableComponent;
import com.facebook.iorg.vpn.ConnectionState;
import com.facebook.iorg.vpn.VpnStateReceiver;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.Lazy;
import com.facebook.ultralight.UltralightPlaceholders;
import com.meltelio.network.traffic.DataRefreshManager;
import com.meltelio.vpn.counting.networkstats.NetworkStatsVpnSnapshotManager;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.network.traffic.VpnTrafficCleaner$VpnStateChange;
import com.meltelio.spaceship.common.SpaceshipFlavor;

public class VpnConnectionChangedReceiver extends VpnStateReceiver implements InjectableComponent {
  private static final String TAG = VpnConnectionChangedReceiver.class.getName();
  private static final EventConfig connectedEvent =
      EventConfig.create("RKJSModules/Apps/Spaceship/SPAppBundle", "onv_vpn_connected");

  @Inject
  private TrafficCollectionMethodManager trafficCollectionMethodManager;
  @Inject
  Analytics2Logger analyticsLogger;
  @Inject
  DataRefreshManager dataRefreshManager;
  @Inject
  SpaceshipFlavor spaceshipFlavor;
  @Inject
  @Lazy
  private com.facebook.inject.Lazy<NetworkStatsVpnSnapshotManager> snapshotManagerLazy = UltralightPlaceholders.uninitializedLazy();

  static void injectFields(VpnConnectionChangedReceiver receiver,
                           TrafficCollectionMethodManager trafficCollectionMethodManager,
                           Analytics2Logger analyticsLogger,
                           DataRefreshManager dataRefreshManager,
                           SpaceshipFlavor spaceshipFlavor,
                           com.facebook.inject.Lazy snapshotManagerLazy) {
    receiver.trafficCollectionMethodManager = trafficCollectionMethodManager;
    receiver.analyticsLogger = analyticsLogger;
    receiver.dataRefreshManager = dataRefreshManager;
    receiver.spaceshipFlavor = spaceshipFlavor;
    receiver.snapshotManagerLazy = snapshotManagerLazy;
  }

  @Override
  protected final void onVpnStateChanged(Context context, ConnectionState vpnState) {
    new VpnConnectionChangedReceiverAutoProvider().inject(this);

    if (spaceshipFlavor.getAppFlavor() == SpaceshipFlavor.AppFlavor.RESEARCH) {
      // Research builds skip the traffic bookkeeping below
    } else {
      dataRefreshManager.onVpnStateChanged(
          vpnState == ConnectionState.CONNECTED
              ? VpnTrafficCleaner$VpnStateChange.CONNECTED
              : VpnTrafficCleaner$VpnStateChange.DISCONNECTED);

      if (trafficCollectionMethodManager.isUsingNetworkStats()) {
        snapshotManagerLazy.get().onVpnStateChanged(vpnState);
      }
    }

    if (vpnState == ConnectionState.CONNECTED) {
      EventBuilder bootEvent = analyticsLogger.createEvent(connectedEvent);
      if (bootEvent.isSampled()) {
        bootEvent.log();
      }
    }
  }
}
