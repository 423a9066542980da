/*
 * Waits a given number of seconds, then has the manager update the tunnel.
 */
package com.meltelio.vpn.remote;

final class DelayedReconnectTask implements Runnable {
    final RemoteVpnManager manager;
    final int seconds;

    DelayedReconnectTask(RemoteVpnManager remoteVpnManager, int i) {
        this.manager = remoteVpnManager;
        this.seconds = i;
    }

    public final void run() {
        try {
            // The seconds count is multiplied in int, so 5 sleeps 5000 ms; an interruption ends
            // the wait early but the update still runs.
            Thread.sleep((long) (this.seconds * 1000));
        } catch (InterruptedException e) {
        }
        this.manager.updateTunnel();
    }
}
