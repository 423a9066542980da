/*
 * Runs a task immediately, then on each reported failure posts a RetryRunnable to a private
 * Handler thread after a doubling delay. runTask() bumps retryNum before executing the stored
 * pendingTask.
 */
package com.meltelio.client.utils;

import android.os.Handler;
import android.os.HandlerThread;

import org.joda.time.Duration;

public class RetryTaskRunner implements TaskRunner {
    private static final Duration initialDelay = Duration.standardSeconds(3L);
    private static final Duration maxDelay = Duration.standardMinutes(30L);
    private Duration delay = initialDelay;
    private final Handler handler;
    private Runnable pendingTask;
    private int retryNum = 0;

    public RetryTaskRunner() {
        HandlerThread thread = new HandlerThread("HandlerThread");
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not running.
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override
    public void run(Runnable task) {
        this.pendingTask = task;
        // Once any attempt has run, run() only replaces pendingTask without executing it.
        if (this.retryNum == 0) {
            runTask();
        }
    }

    @Override
    public int getRetryNum() {
        return this.retryNum;
    }

    @Override
    public void failed() {
        increaseDelay();
        this.handler.postDelayed(new RetryRunnable(this), this.delay.getMillis());
    }

    // Grows the delay between retries until it reaches the maximum.
    private void increaseDelay() {
        if (this.delay.isShorterThan(maxDelay)) {
            // The delay doubles before each post, giving 6 s, 12 s, and so on up to 1536 s.
            // Because 1536 s is still under 30 minutes, it doubles once more to 3072 s and then
            // stays there.
            this.delay = this.delay.plus(this.delay);
        }
    }

    final void runTask() {
        this.retryNum++;
        this.pendingTask.run();
    }
}
