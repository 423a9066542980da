package com.meltelio.tia;

import com.meltelio.utils.background.BackgroundIntervalService;

import java.util.Set;

import javax.annotation.Nullable;

/**
 * The time-in-app monitor as its users see it: which apps are in the foreground now, and, run by the
 * background interval runner, who is told when that changes.
 */
public interface TimeInAppMonitorInterface extends BackgroundIntervalService {
    @Nullable
    Set<String> getForegroundPackages();

    void addAdditionalForegroundAppsChangedListeners(StateListener... listeners);
}
