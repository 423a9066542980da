package com.meltelio.analytics;

import com.meltelio.utils.BuildConfig;

import org.joda.time.DateTimeUtils;

/**
 * Sends the "still installed" events of ApplicationStillInstalledSender: one for each interval after the app's
 * first run (ms, as RuntimeUtils.getAppFirstRunTime gives it) that is later than the last one sent, each when
 * its time comes (the short intervals in debug builds, the long ones otherwise).
 */
final class StillInstalledEventsRunnable implements Runnable {
    private final ApplicationStillInstalledSender sender;
    private final long appFirstRunTime;
    private final long lastSentIntervalSecs;

    StillInstalledEventsRunnable(ApplicationStillInstalledSender sender, long appFirstRunTime, long lastSentIntervalSecs) {
        this.sender = sender;
        this.appFirstRunTime = appFirstRunTime;
        this.lastSentIntervalSecs = lastSentIntervalSecs;
    }

    @Override
    public void run() {
        int[] intervalsSecs = BuildConfig.DEBUG ? ApplicationStillInstalledSender.shortIntervalsSecs : ApplicationStillInstalledSender.longIntervalsSecs;
        for (int intervalSecs : intervalsSecs) {
            if (intervalSecs <= lastSentIntervalSecs) {
                continue;
            }
            long waitMs = appFirstRunTime + intervalSecs * 1000L - DateTimeUtils.currentTimeMillis();
            if (waitMs > 0) {
                try {
                    Thread.sleep(waitMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
            sender.recordSentEvent(intervalSecs);
        }
    }
}
