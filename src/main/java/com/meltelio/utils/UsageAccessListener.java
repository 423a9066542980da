/*
 * Listener notified by UsageStatsPermission.requestUsageAccess after the usage-access settings
 * screen is started.
 */
package com.meltelio.utils;

public interface UsageAccessListener {
    void onUsageAccessRequested();
}
