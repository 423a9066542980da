/*
 * Timer tick that posts a StepRunnable to the view's handler, so the step text changes on the
 * handler's thread rather than the timer thread. The counter and timer are shared with each posted
 * runnable.
 */
package com.meltelio.spaceship.app;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

final class StepTimerTask extends TimerTask {
    final ProtectPageView view;
    final AtomicInteger counter;
    final Timer timer;

    StepTimerTask(ProtectPageView view, AtomicInteger counter, Timer timer) {
        super();
        this.view = view;
        this.counter = counter;
        this.timer = timer;
    }

    @Override
    public final void run() {
        this.view.handler.post(new StepRunnable(this));
    }
}
