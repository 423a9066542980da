/*
 * Runnable that does no work itself; it posts a ShowNetworkStatusToast built around this task to
 * the settings' UI executor.
 */
package com.meltelio.spaceship.app.internalsettings;

final class ShowNetworkToastTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    ShowNetworkToastTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        this.actionRegistrar.settings.uiExecutor.execute(new ShowNetworkStatusToast(this));
    }
}
