/*
 * Reads battery charge and power source from the sticky battery-changed broadcast, either from an
 * intent the caller supplies or by fetching one from a Context. The Context overloads delegate to
 * the Intent overloads and turn a missing intent into -1 or false.
 */
package com.meltelio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ReceiverCallNotAllowedException;
import android.os.BatteryManager;

import javax.annotation.Nullable;

/**
 * Central place for methods computing battery info given a particular intent.
 */
public final class BatteryUtils {
    private BatteryUtils() {}

    public static float getBatteryLevel(Intent batteryIntent) {
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Both extras must be present. For example, level 45 and scale 100 give 0.45, while a
        // missing extra yields -1.
        if (level != -1 && scale != -1) {
            return (float)level / (float)scale;
        }  else {
            return -1;
        }
    }

    public static float getBatteryLevel(Context context) {
        Intent batteryIntent = getBatteryIntent(context);
        if (batteryIntent == null) {
            return -1;
        } else {
            return getBatteryLevel(batteryIntent);
        }
    }

    public static boolean isPlugged(Intent batteryIntent) {
        int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Any other value counts as not plugged, including the -1 default and 0 for running on
        // battery.
        return plugged == BatteryManager.BATTERY_PLUGGED_AC ||
                plugged == BatteryManager.BATTERY_PLUGGED_USB ||
                plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }

    public static boolean isPlugged(final Context context) {
        final Intent batteryIntent = getBatteryIntent(context);
        if (batteryIntent == null) {
            return false;
        }
        return isPlugged(batteryIntent);
    }

    @Nullable
    public static Intent getBatteryIntent(Context context) {
        Intent batteryStatus = null;
        try {
            // With a null receiver nothing is registered. The call only returns the current sticky
            // battery intent, or null if there is none.
            batteryStatus = context.registerReceiver(
                    null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            );
        } catch (ReceiverCallNotAllowedException e) {
            // Thrown when called from a BroadcastReceiver; return null in that case.
        }
        return batteryStatus;
    }
}
