/*
 * Debug action that does no work itself; it posts a CopyDeviceIdTask, built with this action, to
 * the container's background executor.
 */
package com.meltelio.spaceship.app.internalsettings;

final class CopyDeviceIdAction implements Runnable {
    final ActionRegistrar registrar;

    CopyDeviceIdAction(ActionRegistrar actionRegistrar) {
        this.registrar = actionRegistrar;
    }

    public final void run() {
        this.registrar.container.backgroundExecutor.execute(new CopyDeviceIdTask(this));
    }
}
