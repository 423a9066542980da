/*
 * Shows the next step text on each run and cancels the timer once every step has been shown.
 */
package com.meltelio.spaceship.app;

final class StepRunnable implements Runnable {
    final StepTimerTask task;

    StepRunnable(StepTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task.counter.get() < this.task.view.steps.length) {
            // getAndIncrement reads and then advances the shared counter; with three steps, runs
            // show 0, 1 and 2, and the fourth cancels.
            this.task.view.runningText.showText(this.task.view.steps[this.task.counter.getAndIncrement()]);
        } else {
            this.task.timer.cancel();
        }
    }
}
