/*
 * Runnable that holds an AppRoutingManager and calls its checkThresholds method each time it runs.
 */
package com.meltelio.vpn.remote;

final class ThresholdCheckTask implements Runnable {
    final AppRoutingManager manager;

    ThresholdCheckTask(AppRoutingManager appRoutingManager) {
        this.manager = appRoutingManager;
    }

    public final void run() {
        // Any exception thrown by checkThresholds propagates out of run.
        this.manager.checkThresholds();
    }
}
