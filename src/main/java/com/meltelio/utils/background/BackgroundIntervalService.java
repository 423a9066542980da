package com.meltelio.utils.background;

/**
 * Work that BackgroundIntervalRunner runs again and again on its thread: init() once, then run() no
 * sooner than minimumIntervalBetweenRuns() and no later than maximumIntervalBetweenRuns() (ms) after the
 * previous run.
 */
public interface BackgroundIntervalService extends Runnable {
    void init();

    int minimumIntervalBetweenRuns();

    int maximumIntervalBetweenRuns();
}
