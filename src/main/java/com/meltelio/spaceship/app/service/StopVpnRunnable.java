/*
 * A Runnable that calls stopVpnForUpgrade on the given manager when run.
 */
package com.meltelio.spaceship.app.service;

final class StopVpnRunnable implements Runnable {
    final NetworkStatsUpgradeManager receiver;

    StopVpnRunnable(NetworkStatsUpgradeManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.receiver.stopVpnForUpgrade();
    }
}
