/*
 * Handles one VPN state event by updating the manager's tunnel, but only when the event marks the
 * VPN state as dirty.
 */
package com.meltelio.vpn.remote;

import com.meltelio.onavovpn.MeltelioVpnStateDelegate.MeltelioVpnStateDelegateEvents;

final class DirtyStateTask implements Runnable {
    final RemoteVpnManager manager;
    final MeltelioVpnStateDelegateEvents change;

    DirtyStateTask(RemoteVpnManager remoteVpnManager, MeltelioVpnStateDelegateEvents vpnStateEvent) {
        this.manager = remoteVpnManager;
        this.change = vpnStateEvent;
    }

    public final void run() {
        String tag = RemoteVpnManager.TAG;
        Thread.currentThread().getId();
        // Any other event kind is ignored and leaves the tunnel untouched.
        if (this.change == MeltelioVpnStateDelegateEvents.VPN_DIRTY_CHANGED) {
            this.manager.updateTunnel();
        }
    }
}
