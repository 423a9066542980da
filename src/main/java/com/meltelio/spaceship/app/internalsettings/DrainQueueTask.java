/*
 * Runnable that, when run, casts the value held by vpnStateTableLazy on the registrar's settings
 * to VpnStateTable, asks it for its rows and iterates over them.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.meltelio.k.table.VpnStateTable;

final class DrainQueueTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    DrainQueueTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        // Walks the stored rows without using them.
        for (Object row : ((VpnStateTable) this.actionRegistrar.settings.vpnStateTableLazy.a()).getRows()) {
        }
    }
}
