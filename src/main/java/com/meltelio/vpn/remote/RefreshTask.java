/*
 * Runnable whose only job is to have the manager update its tunnel when run.
 */
package com.meltelio.vpn.remote;

final class RefreshTask implements Runnable {
    final RemoteVpnManager manager;

    RefreshTask(RemoteVpnManager remoteVpnManager) {
        this.manager = remoteVpnManager;
    }

    public final void run() {
        this.manager.updateTunnel();
    }
}
