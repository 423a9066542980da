/*
 * Classifies the device's battery state into a status that carries the time to wait between
 * wake-ups. Being plugged in wins over the charge level. Otherwise the level, a fraction from 0 to
 * 1, picks a band by threshold. Missing battery data or a level of -1 falls back to MEDIUM.
 */
package com.meltelio.scheduling;

import android.content.Context;
import android.content.Intent;

import com.meltelio.utils.BatteryUtils;

import org.joda.time.Duration;

public enum BatteryStatus {

  EXTREMELY_LOW(WakeupIntervals.halfDay),
  LOW(WakeupIntervals.hourly),
  MEDIUM(WakeupIntervals.halfHour),
  /**
   * MEDIUM and HIGH share the same interval, so above 20% the exact band does not change the
   * wake-up spacing.
   */
  HIGH(WakeupIntervals.halfHour),
  CHARGING(WakeupIntervals.quarterHour);

  private final Duration mDurationBetweenWakeups;

  final Duration getDurationBetweenWakeups() {
    Duration result = mDurationBetweenWakeups;
    return result;
  }

  BatteryStatus(Duration mDurationBetweenWakeups) {
    this.mDurationBetweenWakeups = mDurationBetweenWakeups;
  }

  public static BatteryStatus getBatteryStatus(Context context) {
    Intent batteryIntent = BatteryUtils.getBatteryIntent(context);

    if (batteryIntent == null) {
      return DEFAULT_BATTERY_STATUS;
    }

    // A plugged device at 3% still returns CHARGING, because this check comes before the level.
    if (BatteryUtils.isPlugged(batteryIntent)) {
      return CHARGING;
    }

    float batteryPercentage =
        BatteryUtils.getBatteryLevel(batteryIntent);

    // -1 is the marker for an unknown level.
    if (batteryPercentage == -1.0f) {
      return DEFAULT_BATTERY_STATUS;
    }

    return fromBatteryPercentageWhenNotCharging(batteryPercentage);
  }

  private static BatteryStatus fromBatteryPercentageWhenNotCharging(float batteryPercentage) {
    // Upper bounds are inclusive. 0.05 gives EXTREMELY_LOW, 0.15 gives LOW, exactly 0.7 gives
    // MEDIUM and 0.71 gives HIGH.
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

  /**
   * Enum constants are initialized before this static field, so MEDIUM is already non-null here.
   */
  private static final BatteryStatus DEFAULT_BATTERY_STATUS = MEDIUM;
}
