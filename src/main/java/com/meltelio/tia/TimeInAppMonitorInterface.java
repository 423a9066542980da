package com.meltelio.tia;

import java.util.Set;

import javax.annotation.Nullable;

/**
 * The time-in-app monitor as its users see it: which apps are in the foreground now.
 */
public interface TimeInAppMonitorInterface {
    @Nullable
    Set<String> getForegroundPackages();
}
