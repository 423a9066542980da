/*
 * Runnable that calls showStatus on the statusController in the registrar's settings; it takes no
 * arguments and keeps no state.
 */
package com.meltelio.spaceship.app.internalsettings;

final class RunStatusATask implements Runnable {
    final ActionRegistrar actionRegistrar;

    RunStatusATask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        this.actionRegistrar.settings.statusController.showStatus();
    }
}
