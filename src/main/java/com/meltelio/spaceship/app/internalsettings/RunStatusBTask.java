/*
 * Runnable that calls hideStatus on the statusController in the registrar's settings; it takes no
 * arguments and keeps no state.
 */
package com.meltelio.spaceship.app.internalsettings;

final class RunStatusBTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    RunStatusBTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        this.actionRegistrar.settings.statusController.hideStatus();
    }
}
