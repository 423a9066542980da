package com.meltelio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;

import javax.annotation.Nullable;

/**
 * Posts the system's power and battery-level broadcasts on the app's EventBus as BatteryState events
 * (CONNECTED, DISCONNECTED, LOW, OKAY), which the scheduler and the battery collectors subscribe to.
 */
public class BatteryStatusChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryState batteryState = toBatteryState(intent.getAction());
        if (batteryState != null) {
            UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(FbInjector.get(context)).post(batteryState);
        }
    }

    @Nullable
    private static BatteryState toBatteryState(@Nullable String action) {
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            return BatteryState.CONNECTED;
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            return BatteryState.DISCONNECTED;
        } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            return BatteryState.LOW;
        } else if (Intent.ACTION_BATTERY_OKAY.equals(action)) {
            return BatteryState.OKAY;
        }
        return null;
    }
}
