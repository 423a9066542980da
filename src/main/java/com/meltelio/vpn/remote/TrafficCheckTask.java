/*
 * Runnable that runs the traffic limit check on its AppRoutingManager whenever it is run.
 */
package com.meltelio.vpn.remote;

final class TrafficCheckTask implements Runnable {
    final AppRoutingManager manager;

    TrafficCheckTask(AppRoutingManager appRoutingManager) {
        this.manager = appRoutingManager;
    }

    @Override
    public final void run() {
        this.manager.checkTrafficLimits();
    }
}
