package com.meltelio.vpn.remote;

/**
 * Runs after the tunnel reported DISCONNECTED: the manager tries again, with backoff, or gives up.
 */
final class DisconnectedTask implements Runnable {
    final RemoteVpnManager manager;

    DisconnectedTask(RemoteVpnManager remoteVpnManager) {
        this.manager = remoteVpnManager;
    }

    public final void run() {
        this.manager.scheduleReconnect();
    }
}
