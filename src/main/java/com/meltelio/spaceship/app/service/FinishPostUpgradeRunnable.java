/*
 * A Runnable that calls completePostUpgrade on the given manager when run, so the call can be
 * posted to a thread or handler.
 */
package com.meltelio.spaceship.app.service;

final class FinishPostUpgradeRunnable implements Runnable {
    final NetworkStatsUpgradeManager receiver;

    FinishPostUpgradeRunnable(NetworkStatsUpgradeManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.receiver.completePostUpgrade();
    }
}
