/*
 * Carries one VpnEvent to the manager and updates the tunnel only when that event is
 * VPN_DIRTY_CHANGED; any other event does nothing.
 */
package com.meltelio.vpn.remote;

import com.meltelio.vpn.state.VpnEvent;

final class VpnDirtyCheckTask implements Runnable {
    final RemoteVpnManager manager;
    final VpnEvent event;

    VpnDirtyCheckTask(RemoteVpnManager remoteVpnManager, VpnEvent vpnEvent) {
        this.manager = remoteVpnManager;
        this.event = vpnEvent;
    }

    @Override
    public final void run() {
        String tag = RemoteVpnManager.TAG;
        Thread.currentThread().getId();
        if (this.event == VpnEvent.VPN_DIRTY_CHANGED) {
            this.manager.updateTunnel();
        }
    }
}
