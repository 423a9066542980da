/*
 * Runnable that, when run, casts the value held by networkStatsTableLazy on the registrar's
 * settings to NetworkStatsTable and calls flush on it.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.meltelio.traffic.logging.NetworkStatsTable;

final class FlushTrafficLogTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    FlushTrafficLogTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        ((NetworkStatsTable) this.actionRegistrar.settings.networkStatsTableLazy.a()).flush();
    }
}
