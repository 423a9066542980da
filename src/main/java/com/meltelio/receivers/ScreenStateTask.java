package com.meltelio.receivers;

import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * ScreenStateMonitor's work for one SCREEN_ON / SCREEN_OFF broadcast, on its serial executor: when the screen
 * state changes, records the new state and tells the listeners how long the previous state lasted.
 */
final class ScreenStateTask implements Runnable {

    private final ScreenStateMonitor monitor;
    private final boolean screenBecameOn;

    ScreenStateTask(ScreenStateMonitor monitor, boolean screenBecameOn) {
        this.monitor = monitor;
        this.screenBecameOn = screenBecameOn;
    }

    @Override
    public void run() {
        if (monitor.screenOn == screenBecameOn) {
            return;
        }
        Instant now = Instant.now();
        Duration timeInPreviousState = new Duration(monitor.timeSource, now);
        monitor.screenOn = screenBecameOn;
        monitor.timeSource = now;
        for (ScreenStateMonitor.ScreenStateListener listener : monitor.listeners) {
            if (screenBecameOn) {
                listener.onScreenOn(timeInPreviousState);
            } else {
                listener.onScreenOff(timeInPreviousState);
            }
        }
    }
}
