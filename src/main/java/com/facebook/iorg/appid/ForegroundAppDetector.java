/*
 * Decides whether an installed app is currently in the foreground, using the Android version to
 * pick the check. Below Lollipop it compares the app's package names with the package of the top
 * task's top activity; otherwise it looks for a running process with the app's uid and foreground
 * importance. Both lookups go through synchronized caches that are refetched from ActivityManager
 * only after a shared deadline passes.
 */
package com.facebook.iorg.appid;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.os.Build;

import com.facebook.common.time.Clock;
import com.facebook.common.time.Duration;
import com.facebook.ultralight.Dependencies;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Singleton;

@Dependencies
@Singleton
public class ForegroundAppDetector implements ForegroundChecker {

  private static final Duration refreshInterval = Duration.create();
  @Nullable
  private List<RunningAppProcessInfo> cachedProcesses;
  @Nullable
  private RunningTaskInfo cachedTaskInfo;
  /**
   * Deadline shared by both caches; while it starts at zero, the first lookup fetches immediately.
   */
  private long lastRefreshMillis;

  private ActivityManager activityManager;
  private Clock clock;

  @Override
  public final boolean isForeground(InstalledApp app) {
    // The SDK level is fixed on a device, so only one cache is ever filled.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
        ? isTopActivity(app)
        : isProcessRunning(app);
  }

  private boolean isProcessRunning(InstalledApp app) {
    for (RunningAppProcessInfo processInfo : getRunningProcesses()) {
      // Matches by uid rather than package name.
      if (processInfo.uid == app.uid && processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        return true;
      }
    }
    return false;
  }

  private synchronized List<RunningAppProcessInfo> getRunningProcesses() {
    // The new deadline is computed from a second clock reading taken after the fetch.
    if (clock.now() > lastRefreshMillis) {
      cachedProcesses = activityManager.getRunningAppProcesses();
      lastRefreshMillis = clock.now() + refreshInterval.toMillis();
    }
    return cachedProcesses;
  }

  private boolean isTopActivity(InstalledApp app) {
    RunningTaskInfo top = getTopTask();
    return top != null && top.topActivity != null
        ? app.packageNames.contains(top.topActivity.getPackageName())
        : false;
  }

  @Nullable
  private RunningTaskInfo fetchTopTask() {
    // The first entry is taken as the task in front.
    List<RunningTaskInfo> tasks = activityManager.getRunningTasks(2);
    return tasks != null && !tasks.isEmpty() ? tasks.get(0) : null;
  }

  @Nullable
  private synchronized RunningTaskInfo getTopTask() {
    if (clock.now() > lastRefreshMillis) {
      cachedTaskInfo = fetchTopTask();
      lastRefreshMillis = clock.now() + refreshInterval.toMillis();
    }
    return cachedTaskInfo;
  }
}
