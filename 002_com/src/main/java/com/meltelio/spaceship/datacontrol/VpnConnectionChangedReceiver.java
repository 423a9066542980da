package com.meltelio.spaceship.datacontrol;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.AnalyticsEvent;
import com.facebook.analytics2.logger.EventDescriptor;
import com.facebook.inject.ComponentInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.iorg.vpn.VpnState;
import com.facebook.iorg.vpn.VpnStateReceiver;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.Lazy;
import com.facebook.ultralight.LazyDefaults;
import com.meltelio.network.traffic.DataRefreshManager;
import com.meltelio.network.traffic.NetworkStatsVpnSnapshotManager;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.network.traffic.VpnTrafficCleaner$VpnStateChange;
import com.meltelio.spaceship.common.SpaceshipFlavor;
import com.meltelio.spaceship.common.SpaceshipFlavor$AppFlavor;

public class VpnConnectionChangedReceiver extends VpnStateReceiver implements InjectableComponent {
  private static final String TAG = VpnConnectionChangedReceiver.class.getName();
  private static final EventDescriptor connectedEvent =
      EventDescriptor.of("RKJSModules/Apps/Spaceship/SPAppBundle", "onv_vpn_connected");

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
  private com.facebook.inject.Lazy<NetworkStatsVpnSnapshotManager> snapshotManagerLazy = LazyDefaults.unset();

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
  protected final void onVpnStateChanged(Context context, VpnState vpnState) {
    ComponentInjector.inject(VpnConnectionChangedReceiver.class, this, context);

    if (spaceshipFlavor.getAppFlavor() == SpaceshipFlavor$AppFlavor.RESEARCH) {
      // Research builds skip the traffic bookkeeping below
    } else {
      dataRefreshManager.onVpnStateChanged(
          vpnState == VpnState.CONNECTED
              ? VpnTrafficCleaner$VpnStateChange.CONNECTED
              : VpnTrafficCleaner$VpnStateChange.DISCONNECTED);

      if (trafficCollectionMethodManager.isUsingNetworkStats()) {
        snapshotManagerLazy.get().onVpnStateChanged(vpnState);
      }
    }

    if (vpnState == VpnState.CONNECTED) {
      AnalyticsEvent bootEvent = analyticsLogger.createEvent(connectedEvent);
      if (bootEvent.isSampled()) {
        bootEvent.log();
      }
    }
  }
}
