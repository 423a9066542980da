/*
 * Serves as the base for a scheduled task that allows an upload only after enough time has passed
 * since the last one. Each subclass keeps its own key in the shared "last_time_uploaded"
 * preferences file. markUploaded stores the current moment under that key, and isUploadAllowed
 * measures the elapsed time from it.
 */
package com.meltelio.scheduling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meltelio.utils.NetworkType;

@SuppressLint("SharedPreferencesUse")
public abstract class UploadTimeTracker implements ScheduledTask {
    private org.a.a.m interval;
    private final String key;
    private final org.a.a.m fallbackInterval;
    private final SharedPreferences prefs;

    public UploadTimeTracker(Context context, String str, org.a.a.m mVar, org.a.a.m mVar2) {
        this.prefs = context.getSharedPreferences("last_time_uploaded", 0);
        this.key = str;
        this.interval = mVar;
        this.fallbackInterval = mVar2;
        mVar.b();
        mVar2.b();
    }

    public UploadTimeTracker(Context context, String str, org.a.a.m mVar) {
        // The shorter constructor passes m.d(0L) as the interval used on Wi-Fi.
        this(context, str, mVar, org.a.a.m.d(0L));
    }

    @Override
    public boolean isUploadAllowed(NetworkType networkType, BatteryLevel batteryLevel) {
        // An extremely low battery blocks uploads whatever the network or the elapsed time.
        if (batteryLevel == BatteryLevel.EXTREMELY_LOW) {
            return false;
        }
        org.a.a.b_2 lastUploadTime = getLastUploadTime();
        // On Wi-Fi the check uses fallbackInterval; on any other network type it uses interval.
        if (networkType == NetworkType.WIFI) {
            return lastUploadTime.a(this.fallbackInterval).q();
        }
        return lastUploadTime.a(this.interval).q();
    }

    protected final org.a.a.b_2 getLastUploadTime() {
        // An unset key reads as 0, so before the first markUploaded the check is measured from
        // that zero value.
        return new org.a.a.b_2(this.prefs.getLong(this.key, 0));
    }

    public final void markUploaded() {
        this.prefs.edit().putLong(this.key, org.a.a.b_2.a().d()).apply();
    }
}
