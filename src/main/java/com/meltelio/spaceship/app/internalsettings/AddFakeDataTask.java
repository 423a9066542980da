/*
 * Debug action that asks the container's usage tracker to generate fake data, on whatever thread
 * runs it.
 */
package com.meltelio.spaceship.app.internalsettings;

final class AddFakeDataTask implements Runnable {
    final ActionRegistrar registrar;

    AddFakeDataTask(ActionRegistrar actionRegistrar) {
        this.registrar = actionRegistrar;
    }

    public final void run() {
        this.registrar.container.usageTracker.generateFakeData();
    }
}
