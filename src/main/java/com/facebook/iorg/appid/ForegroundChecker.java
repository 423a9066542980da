package com.facebook.iorg.appid;

/**
 * Tells whether an app is in the foreground.
 */
public interface ForegroundChecker {
  boolean isForeground(InstalledApp app);
}
