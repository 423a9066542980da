/*
 * A Runnable that, when run, reads the scheduler from the registrar's container through a(), casts
 * it to TaskScheduler and calls runTasks.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.meltelio.scheduling.TaskScheduler;

final class CancelScheduledJobsTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    CancelScheduledJobsTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        ((TaskScheduler) this.actionRegistrar.container.scheduler.a()).runTasks();
    }
}
