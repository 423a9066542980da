/*
 * Decides when a periodic task may run from the time of its last run, the network type and the
 * battery level. That time is stored under a per-task key in one shared preferences file.
 */
package com.meltelio.scheduling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meltelio.utils.NetworkType;

import org.joda.time.DateTime;
import org.joda.time.Duration;

@SuppressLint("SharedPreferencesUse")
public abstract class SmartScheduledTask implements MeltelioPeriodicService {

  private final String prefsKey;
  private final SharedPreferences preferences;

  /**
   * Duration to wait between uploads when on Mobile/other connectivity.
   */
  private Duration mobileInterval;

  /**
   * Duration to wait between uploads when on WiFi connectivity.
   */
  private final Duration wifiInterval;

  public SmartScheduledTask(Context mContext, String timeSettingName, Duration mobileInterval, Duration wifiInterval) {

    // Every task uses this same file, so each one needs its own timeSettingName, or they would
    // share one last-run time.
    preferences = mContext.getSharedPreferences("last_time_uploaded", Context.MODE_PRIVATE);

    prefsKey = timeSettingName;

    this.mobileInterval = mobileInterval;
    this.wifiInterval = wifiInterval;
    mobileInterval.getStandardSeconds();
    wifiInterval.getStandardSeconds();
  }

  public SmartScheduledTask(Context mContext, String timeSettingName, Duration mobileInterval) {
      this(mContext, timeSettingName, mobileInterval, Duration.standardSeconds(0L));
  }

  /**
   * Extremely low battery always vetoes. WiFi checks wifiInterval, and every other network type
   * checks mobileInterval. A missing key reads as epoch, so a task that never ran is due at once.
   */
  @Override
  public boolean shouldRunNow(NetworkType type, BatteryStatus batteryStatus) {
    if (batteryStatus == BatteryStatus.EXTREMELY_LOW) {
        return false;
    }
    final DateTime lastRunTime = getLastRunTime();
    if (type == NetworkType.WIFI) {
        return lastRunTime.plus(wifiInterval).isBeforeNow();
    } else {
        return lastRunTime.plus(mobileInterval).isBeforeNow();
    }
  }

  protected final DateTime getLastRunTime() {
    return new DateTime(preferences.getLong(prefsKey, 0));
  }

  public final void recordRun() {
    preferences.edit().putLong(prefsKey, DateTime.now().getMillis())
        .apply();
  }

}
