package com.meltelio.tia;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * Told by the time-in-app monitor which apps are in the foreground whenever that changes.
 */
public interface StateListener {
    void onForegroundAppsChanged(Set<String> foregroundPackages, DateTime now);
}
