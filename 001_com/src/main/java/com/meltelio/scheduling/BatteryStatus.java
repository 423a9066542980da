/*
 * Sorts the device's power state into five levels, each carrying its own wake-up interval.
 * getBatteryStatus reads the battery intent. It returns CHARGING while charging and otherwise
 * buckets the battery level by thresholds. It falls back to MEDIUM when there is no intent or no
 * readable level.
 */
package com.meltelio.scheduling;

import android.content.Context;
import android.content.Intent;

import com.meltelio.utils.BatteryUtils;

import org.a.a.m;

@SuppressWarnings("WeakerAccess")
public enum BatteryStatus {
    EXTREMELY_LOW(WakeupIntervals.halfDay),
    LOW(WakeupIntervals.hourly),
    MEDIUM(WakeupIntervals.halfHour),
    HIGH(WakeupIntervals.halfHour),
    CHARGING(WakeupIntervals.quarterHour);
    private static final BatteryStatus DEFAULT_BATTERY_STATUS = MEDIUM;



    private final m mDurationBetweenWakeups;
    BatteryStatus(m durationBetweenWakeups) {
        mDurationBetweenWakeups = durationBetweenWakeups;
    }

    final m getDurationBetweenWakeups() {
        mDurationBetweenWakeups.c();
        return mDurationBetweenWakeups;
    }


    public static BatteryStatus getBatteryStatus(Context context) {
        BatteryStatus status;
        Intent batteryIntent = BatteryUtils.getBatteryIntent(context);
        if (batteryIntent == null) {
            status = DEFAULT_BATTERY_STATUS;
        } else if (BatteryUtils.isCharging(batteryIntent)) {
            status = CHARGING;
        } else {
            float batteryPercentage = BatteryUtils.getBatteryPercentage(batteryIntent);
            // A reading of -1 marks an unreadable level, so it maps to MEDIUM instead of being
            // bucketed as EXTREMELY_LOW.
            status = (batteryPercentage == -1F) ? DEFAULT_BATTERY_STATUS : fromBatteryPercentageWhenNotCharging(batteryPercentage);
        }
        return status;
    }

    private static BatteryStatus fromBatteryPercentageWhenNotCharging(float batteryPercentage) {
        // Each bound is inclusive: 0.05 gives EXTREMELY_LOW, 0.2 gives LOW, 0.7 gives MEDIUM, and
        // anything above 0.7 gives HIGH.
        return batteryPercentage <= 0.05 ? EXTREMELY_LOW :
                (batteryPercentage <= 0.2 ? LOW :
                        (batteryPercentage <= 0.7 ? MEDIUM : HIGH)
                );
    }
}
