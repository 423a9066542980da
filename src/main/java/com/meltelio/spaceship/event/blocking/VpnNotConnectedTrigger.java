/*
 * Raises and clears the VPN-not-connected blocking event. Each refresh registers it when an app is
 * active and the VPN service exists but is not running and was not turned off deliberately. A
 * posted VpnConnectionEvent removes it by its fixed id.
 */
package com.meltelio.spaceship.event.blocking;

import com.facebook.iorg.vpn.LocalVpnService;
import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.ultralight.Dependencies;
import com.meltelio.spaceship.datacontrol.LocalVpnStateManager;
import com.meltelio.spaceship.datacontrol.VpnConnectionEvent;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.traffic.RefreshListener;
import com.meltelio.vpn.remote.AppRoutingManager;

import org.greenrobot.eventbus.Subscribe;

@Dependencies
public class VpnNotConnectedTrigger implements RefreshListener {
    private LocalVpnStateManager dataControl;
    private AppRoutingManager vpnClient;
    private EventManager eventStore;

    @Override
    public final void onRefresh() {
        String activePackage = this.vpnClient.getFirstActivePackage();
        if (activePackage != null) {
            LocalVpnService localVpnService = LocalVpnServiceDelegate.getService();
            // A null service registers nothing. Only a present, stopped service that was not
            // switched off on purpose leads to registration.
            if (!(localVpnService == null || localVpnService.isRunning() || this.dataControl.isTurnedOffDeliberately())) {
                this.eventStore.register(new VpnNotConnectedEventDescriptor(activePackage));
            }
        }
    }

    @Subscribe
    public void onLocalVpnApproved(VpnConnectionEvent event) {
        this.eventStore.removeEventById("VpnNotConnectedForBlocking");
    }
}
