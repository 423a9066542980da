package com.meltelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's own identifier: a random UUID made on first use and kept in the app's preferences, so it stays
 * the same for as long as the app is installed.
 */
public final class CrudoIdWrapper {
    private static final String PREFS_NAME = "crudo_id";
    private static final String DEVICE_ID_KEY = "device_id";

    private CrudoIdWrapper() {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(DEVICE_ID_KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID_KEY, deviceId).apply();
        }
        return deviceId;
    }
}
