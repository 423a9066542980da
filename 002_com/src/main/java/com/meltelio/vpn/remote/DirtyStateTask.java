package com.meltelio.vpn.remote;

import com.meltelio.vpn.proxy.VpnStateEvent;

final class DirtyStateTask implements Runnable {
    final RemoteVpnManager manager;
    final VpnStateEvent change;

    DirtyStateTask(RemoteVpnManager remoteVpnManager, VpnStateEvent vpnStateEvent) {
        this.manager = remoteVpnManager;
        this.change = vpnStateEvent;
    }

    public final void run() {
        String tag = RemoteVpnManager.TAG;
        Thread.currentThread().getId();
        if (this.change == VpnStateEvent.VPN_DIRTY_CHANGED) {
            this.manager.updateState();
        }
    }
}
