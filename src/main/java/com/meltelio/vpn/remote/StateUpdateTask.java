/*
 * Runnable that asks the shared manager to schedule a reconnect each time it runs.
 */
package com.meltelio.vpn.remote;

final class StateUpdateTask implements Runnable {
    final RemoteVpnManager manager;

    StateUpdateTask(RemoteVpnManager remoteVpnManager) {
        this.manager = remoteVpnManager;
    }

    @Override
    public final void run() {
        this.manager.scheduleReconnect();
    }
}
