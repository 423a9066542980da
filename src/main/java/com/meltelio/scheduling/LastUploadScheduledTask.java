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
  private org.joda.time.Duration interval;
  private final org.joda.time.Duration wifiInterval;

  /**
   * Initialize the scheduled task.
   * @param context The application context.
   * @param key A unique identifier for the task.
   * @param interval The minimal interval between task executions.
   */
  public LastUploadScheduledTask(Context context, String key, org.joda.time.Duration interval, org.joda.time.Duration wifiInterval) {
    this.prefs = context.getSharedPreferences(keyvalue, Context.MODE_PRIVATE);
    this.key = key;
    this.interval = interval;
    this.wifiInterval = wifiInterval;
    this.interval.getStandardSeconds();
    this.wifiInterval.getStandardSeconds();

  }

  public LastUploadScheduledTask(Context context, String key, org.joda.time.Duration interval) {
    this(context, key, interval, org.joda.time.Duration.standardSeconds(0L));
  }

  @Override
  public boolean shouldRun(NetworkType netType, BatteryStatus batteryStatus) {
    if (batteryStatus == BatteryStatus.EXTREMELY_LOW) {
      return false;
    }
    final org.joda.time.DateTime lastRunTime = getLastRunTime();
    return netType == NetworkType.WIFI ? lastRunTime.plus(wifiInterval).isBeforeNow() : lastRunTime
        .plus(interval).isBeforeNow();
  }

  /**
   * Get the last time the task was executed.
   * @return The last run time.
   */
  final protected org.joda.time.DateTime getLastRunTime() {
    return new org.joda.time.DateTime(prefs.getLong(key, 0L));
  }

  /**
   * Mark the task as executed now.
   */
  public final void markUploaded() {
    prefs.edit().putLong(key, org.joda.time.DateTime.now().getMillis()).apply();
  }

  private static final String keyvalue = "last_time_uploaded";
}
