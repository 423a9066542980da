/*
 * Blocks the running thread for delaySeconds, then asks the manager to update the tunnel.
 */
package com.meltelio.vpn.remote;

final class DelayedRetryTask implements Runnable {
    final RemoteVpnManager manager;
    final int delaySeconds;

    DelayedRetryTask(RemoteVpnManager remoteVpnManager, int delaySeconds) {
        this.manager = remoteVpnManager;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final void run() {
        try {
            // An interrupt ends the wait early, but updateTunnel still runs.
            Thread.sleep((long) (this.delaySeconds * 1000));
        } catch (InterruptedException e) {
        }
        this.manager.updateTunnel();
    }
}
