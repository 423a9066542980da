package com.meltelio.scheduling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meltelio.utils.NetworkType;

import org.a.a.c_2;
import org.a.a.n;

@SuppressLint("SharedPreferencesUse")
public abstract class SmartScheduledTask implements MeltelioPeriodicService {

  private final String prefsKey;
  private final SharedPreferences preferences;

  /**
   * n to wait between uploads when on Mobile/other connectivity.
   */
  private n mobileInterval;

  /**
   * n to wait between uploads when on WiFi connectivity.
   */
  private final n wifiInterval;

  public SmartScheduledTask(Context mContext, String timeSettingName, n mobileInterval, n wifiInterval) {

    preferences = mContext.getSharedPreferences("last_time_uploaded", Context.MODE_PRIVATE);

    prefsKey = timeSettingName;

    this.mobileInterval = mobileInterval;
    this.wifiInterval = wifiInterval;
    mobileInterval.d();
    wifiInterval.d();
  }

  public SmartScheduledTask(Context mContext, String timeSettingName, n mobileInterval) {
      this(mContext, timeSettingName, mobileInterval, n.d(0L));
  }

  @Override
  public boolean shouldRunNow(NetworkType type, BatteryStatus batteryStatus) {
    if (batteryStatus == BatteryStatus.EXTREMELY_LOW) {
        return false;
    }
    final c_2 lastRunTime = getLastRunTime();
    if (type == NetworkType.WIFI) {
        return lastRunTime.a(wifiInterval).l();
    } else {
        return lastRunTime.a(mobileInterval).l();
    }
  }

  protected final c_2 getLastRunTime() {
    return new c_2(preferences.getLong(prefsKey, 0));
  }

  public final void recordRun() {
    preferences.edit().putLong(prefsKey, c_2.o().m())
        .apply();
  }

}
