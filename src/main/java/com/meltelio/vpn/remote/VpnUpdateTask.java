/*
 * Runnable whose only job is calling updateTunnel on the manager it was built with.
 */
package com.meltelio.vpn.remote;

final class VpnUpdateTask implements Runnable {
    final RemoteVpnManager manager;

    VpnUpdateTask(RemoteVpnManager remoteVpnManager) {
        this.manager = remoteVpnManager;
    }

    @Override
    public final void run() {
        this.manager.updateTunnel();
    }
}
