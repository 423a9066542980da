/*
 * Runnable that, when executed, asks the manager to update its tunnel once more.
 */
package com.meltelio.vpn.remote;

final class RetryTask implements Runnable {
    final RemoteVpnManager manager;

    RetryTask(RemoteVpnManager remoteVpnManager) {
        this.manager = remoteVpnManager;
    }

    public final void run() {
        this.manager.updateTunnel();
    }
}
