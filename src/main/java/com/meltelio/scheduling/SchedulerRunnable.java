/*
 * Wraps TaskScheduler as a Runnable whose run calls runPending, so it can be posted to an
 * executor.
 */
package com.meltelio.scheduling;

final class SchedulerRunnable implements Runnable {

    final TaskScheduler scheduler;

    SchedulerRunnable(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        this.scheduler.runPending();
    }
}
