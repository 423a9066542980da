/*
 * Runnable that, when run, casts the value held by trafficInfoLazy on the registrar's settings to
 * TrafficInfo and clears its cache; it keeps no state of its own.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.meltelio.traffic.TrafficInfo;

final class ClearTrafficCacheTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    ClearTrafficCacheTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        ((TrafficInfo) this.actionRegistrar.settings.trafficInfoLazy.a()).clearCache();
    }
}
