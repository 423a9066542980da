/*
 * Raises a VpnNotConnectedEvent on traffic updates when a package is being blocked but the local
 * VPN service exists, is not running and is not connecting. When the VPN is approved, it removes
 * the event again. The removal key is the same fixed id that the event reports from getId.
 */
package com.meltelio.spaceship.event.blocking;

import com.facebook.iorg.vpn.LocalVpnService;
import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.ultralight.Dependencies;
import com.meltelio.network.traffic.TrafficUsageListener;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.spaceship.vpn.LocalVpnApprovedEvent;
import com.meltelio.spaceship.vpn.VpnStatusTracker;
import com.meltelio.vpn.remote.AppRoutingManager;

import org.greenrobot.eventbus.Subscribe;

@Dependencies
public class VpnNotConnectedChecker implements TrafficUsageListener {
   private AppRoutingManager appRouting;
   private VpnStatusTracker vpnStatus;
   private EventManager eventManager;

   // Raises the event when a package is blocked while the local VPN service exists but is not running.
   @Override
   public final void onTrafficUpdate() {
      String packageName = this.appRouting.getBlockedPackageName();
      if(packageName != null) {
         LocalVpnService vpnService = LocalVpnServiceDelegate.getService();
         // A null service raises nothing, and the connecting check keeps an idle-but-starting VPN
         // from raising the event.
         if(vpnService != null && !vpnService.isRunning() && !this.vpnStatus.isConnecting()) {
            VpnNotConnectedEvent event = new VpnNotConnectedEvent(packageName);
            EventManager manager = this.eventManager;
            manager.addEvent(event);
         }

      }
   }

   @Subscribe
   public void onLocalVpnApproved(LocalVpnApprovedEvent approved) {
      EventManager manager = this.eventManager;
      // Must match the string VpnNotConnectedEvent.getId returns, or the event would never be
      // removed.
      manager.removeEvent("VpnNotConnectedForBlocking");
   }
}
