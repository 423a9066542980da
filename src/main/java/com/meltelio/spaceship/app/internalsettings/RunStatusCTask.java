/*
 * Runnable that calls refreshStatus on the statusController in the registrar's settings; it takes
 * no arguments and keeps no state.
 */
package com.meltelio.spaceship.app.internalsettings;

final class RunStatusCTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    RunStatusCTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        this.actionRegistrar.settings.statusController.refreshStatus();
    }
}
