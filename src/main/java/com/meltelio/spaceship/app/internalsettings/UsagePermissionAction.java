/*
 * Debug action that does no work itself; it posts a ShowDeviceIdToast task, built with this
 * action, to the container's background executor.
 */
package com.meltelio.spaceship.app.internalsettings;

final class UsagePermissionAction implements Runnable {
    final ActionRegistrar registrar;

    UsagePermissionAction(ActionRegistrar actionRegistrar) {
        this.registrar = actionRegistrar;
    }

    public final void run() {
        this.registrar.container.backgroundExecutor.execute(new ShowDeviceIdToast(this));
    }
}
