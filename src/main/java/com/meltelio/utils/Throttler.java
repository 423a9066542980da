/*
 * Reports whether at least a threshold duration has passed since the stopwatch was started or last
 * rewound. Time is counted only between start() and stop(). rewind() restarts the count from zero,
 * but only while the stopwatch is running. hasElapsed() is always false while the stopwatch is
 * stopped.
 */
package com.meltelio.utils;

import com.google.common.base.Stopwatch;

import org.joda.time.Duration;

import java.util.concurrent.TimeUnit;

public class Throttler {
    private final Stopwatch stopwatch;
    private final Duration threshold;

    public static Throttler createUnstarted(Duration threshold) {
        return new Throttler(threshold);
    }

    public static Throttler createStarted(Duration threshold) {
        Throttler throttler = createUnstarted(threshold);
        throttler.start();
        return throttler;
    }

    private Throttler(Duration threshold) {
        this.stopwatch = Stopwatch.createUnstarted();
        this.threshold = threshold;
    }

    public void start() {
        if (!this.stopwatch.isRunning()) {
            this.stopwatch.start();
        }
    }

    /**
     * A stopped throttler is left unchanged, so rewind() cannot start it.
     */
    public void rewind() {
        if (this.stopwatch.isRunning()) {
            this.stopwatch.reset();
            this.stopwatch.start();
        }
    }

    /**
     * Stopping keeps the elapsed time, and a later start() resumes counting from that time rather
     * than from zero.
     */
    public void stop() {
        if (this.stopwatch.isRunning()) {
            this.stopwatch.stop();
        }
    }

    /**
     * Compares in milliseconds: with a 500 ms threshold, 499 ms gives false and 500 ms gives true.
     */
    public boolean hasElapsed() {
        return this.stopwatch.isRunning() && this.stopwatch.elapsed(TimeUnit.MILLISECONDS) >= this.threshold.getMillis();
    }
}
