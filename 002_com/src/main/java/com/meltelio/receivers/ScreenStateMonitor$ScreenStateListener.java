package com.meltelio.receivers;

import org.a.a.n;

public interface ScreenStateMonitor$ScreenStateListener {
    public void onScreenOn(n when);
    public void onScreenOff(n when);
}
