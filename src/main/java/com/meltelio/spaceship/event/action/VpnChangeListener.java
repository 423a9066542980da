package com.meltelio.spaceship.event.action;

import com.meltelio.vpn.remote.MeltelioNetworkRules.MonitoredApp;

/**
 * Callback for monitored-app rules: when a monitored app reaches its limit, it has the owner
 * resync its foreground apps.
 */
final class VpnChangeListener implements MonitoredApp.Callback {
   final NotifyAfterAppUsageEventAction owner;

   VpnChangeListener(NotifyAfterAppUsageEventAction owner) {
      this.owner = owner;
   }

   @Override
   public final void onAppReachedLimit(MonitoredApp monitoredApp) {
      this.owner.resyncForegroundApps();
   }
}
