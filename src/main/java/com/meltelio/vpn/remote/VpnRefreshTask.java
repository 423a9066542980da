/*
 * Runnable that asks its manager to update the tunnel whenever it is run.
 */
package com.meltelio.vpn.remote;

final class VpnRefreshTask implements Runnable {
    final RemoteVpnManager manager;

    VpnRefreshTask(RemoteVpnManager remoteVpnManager) {
        this.manager = remoteVpnManager;
    }

    @Override
    public final void run() {
        this.manager.updateTunnel();
    }
}
