package com.meltelio.utils.background;

/**
 * A BackgroundIntervalService that runs once every interval.
 */
public abstract class BackgroundFlexibleIntervalServiceBase implements BackgroundIntervalService {
    private final int intervalMs;

    protected BackgroundFlexibleIntervalServiceBase(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public int minimumIntervalBetweenRuns() {
        return intervalMs;
    }

    @Override
    public int maximumIntervalBetweenRuns() {
        return intervalMs;
    }
}
