package com.meltelio.scheduling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meltelio.utils.NetworkType;

/**
 * Scheduled tasks which runs using a given interval.
 */
@SuppressLint("SharedPreferencesUse")
public abstract class LastUploadScheduledTask implements ScheduledTask {

  private final SharedPreferences prefs;
  private final String key;
  private org.a.a.m interval;
  private final org.a.a.m wifiInterval;

  /**
   * Initialize the scheduled task.
   * @param context The application context.
   * @param key A unique identifier for the task.
   * @param interval The minimal interval between task executions.
   */
  public LastUploadScheduledTask(Context context, String key, org.a.a.m interval, org.a.a.m wifiInterval) {
    this.prefs = context.getSharedPreferences(keyvalue, Context.MODE_PRIVATE);
    this.key = key;
    this.interval = interval;
    this.wifiInterval = wifiInterval;
    this.interval.d();
    this.wifiInterval.d();

  }

  public LastUploadScheduledTask(Context context, String key, org.a.a.m interval) {
    this(context, key, interval, org.a.a.m.d(0L));
  }

  @Override
  public boolean shouldRun(NetworkType netType, BatteryStatus batteryStatus) {
    if (batteryStatus == BatteryStatus.EXTREMELY_LOW) {
      return false;
    }
    final org.a.a.b_2 lastRunTime = getLastRunTime();
    return netType == NetworkType.WIFI ? lastRunTime.a(wifiInterval).k() : lastRunTime
        .a(interval).k();
  }

  /**
   * Get the last time the task was executed.
   * @return The last run time.
   */
  final protected org.a.a.b_2 getLastRunTime() {
    return new org.a.a.b_2(prefs.getLong(key, 0L));
  }

  /**
   * Mark the task as executed now.
   */
  public final void markUploaded() {
    prefs.edit().putLong(key, org.a.a.b_2.n().l()).apply();
  }

  private static final String keyvalue = "last_time_uploaded";
}
