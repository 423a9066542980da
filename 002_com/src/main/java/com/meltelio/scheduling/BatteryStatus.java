package com.meltelio.scheduling;

import android.content.Context;
import android.content.Intent;

import com.meltelio.utils.BatteryUtils;

import org.a.a.n;

public enum BatteryStatus {

  EXTREMELY_LOW(WakeupDurations.EXTREMELY_LOW),
  LOW(WakeupDurations.LOW),
  MEDIUM(WakeupDurations.NORMAL),
  HIGH(WakeupDurations.NORMAL),
  CHARGING(WakeupDurations.CHARGING);

  private final n mDurationBetweenWakeups;

  final n getDurationBetweenWakeups() {
    n result = mDurationBetweenWakeups;
    return result;
  }

  BatteryStatus(n mDurationBetweenWakeups) {
    this.mDurationBetweenWakeups = mDurationBetweenWakeups;
  }

  public static BatteryStatus getBatteryStatus(Context context) {
    Intent batteryIntent = BatteryUtils.getBatteryStatusIntent(context);

    if (batteryIntent == null) {
      return DEFAULT_BATTERY_STATUS;
    }

    if (BatteryUtils.isChargingFromIntent(batteryIntent)) {
      return CHARGING;
    }

    float batteryPercentage =
        BatteryUtils.getBatteryPercentageFromIntent(batteryIntent);

    if (batteryPercentage == -1.0f) {
      return DEFAULT_BATTERY_STATUS;
    }

    return fromBatteryPercentageWhenNotCharging(batteryPercentage);
  }

  private static BatteryStatus fromBatteryPercentageWhenNotCharging(float batteryPercentage) {
    if (batteryPercentage <= 0.05) {
      return EXTREMELY_LOW;
    } else if (batteryPercentage<=0.2) {
      return LOW;
    } else if (batteryPercentage<=0.7) {
      return MEDIUM;
    } else {
      return HIGH;
    }
  }

  private static final BatteryStatus DEFAULT_BATTERY_STATUS = MEDIUM;
}
