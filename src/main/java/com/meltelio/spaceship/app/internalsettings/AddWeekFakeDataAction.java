/*
 * Debug action that asks the container's usage tracker for a week of fake data, on the calling
 * thread.
 */
package com.meltelio.spaceship.app.internalsettings;

final class AddWeekFakeDataAction implements Runnable {
    final ActionRegistrar registrar;

    AddWeekFakeDataAction(ActionRegistrar actionRegistrar) {
        this.registrar = actionRegistrar;
    }

    public final void run() {
        this.registrar.container.usageTracker.generateWeekOfFakeData();
    }
}
