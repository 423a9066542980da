package com.meltelio.receivers;

import org.joda.time.Duration;

public interface ScreenStateMonitor$ScreenStateListener {
    public void onScreenOn(Duration when);
    public void onScreenOff(Duration when);
}
