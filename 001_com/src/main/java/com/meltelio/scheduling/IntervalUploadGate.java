package com.meltelio.scheduling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meltelio.utils.NetworkType;

/**
 * Gates a task on the time since its last recorded upload, using separate
 * intervals for Wi-Fi and for other networks.
 */
@SuppressLint("SharedPreferencesUse")
public abstract class IntervalUploadGate
    implements SchedulerCallback {

    private static final String PREF_FILE_NAME = "last_time_uploaded";

    private final SharedPreferences prefs;
    private final String key;
    private org.a.a.m mobileInterval;
    private final org.a.a.m wifiInterval;

    public IntervalUploadGate(Context context,
                              String prefFileName,
                              org.a.a.m mobileInterval,
                              org.a.a.m wifiInterval) {
        this.prefs = context.getSharedPreferences(
            PREF_FILE_NAME, Context.MODE_PRIVATE);
        this.key = prefFileName;
        this.mobileInterval = mobileInterval;
        this.wifiInterval = wifiInterval;
        mobileInterval.b();
        wifiInterval.b();
    }

    public IntervalUploadGate(Context context,
                              String prefFileName,
                              org.a.a.m interval) {
        this(context, prefFileName, interval, org.a.a.m.d(0L));
    }

    @Override
    public boolean handleBatteryStatus(NetworkType networkType, BatteryStatus status) {
        if (status == BatteryStatus.EXTREMELY_LOW) {
            return false;
        } else {
            final org.a.a.b_2 lastUpload = this.getLastUploadTime();
            if (networkType == NetworkType.WIFI) {
                return lastUpload.a(wifiInterval).q();
            }
            return lastUpload.a(mobileInterval).q();
        }
    }

    protected final org.a.a.b_2 getLastUploadTime() {
        return new org.a.a.b_2(this.prefs.getLong(key, 0));
    }

    public final void markUploaded() {
        prefs.edit().putLong(key, org.a.a.b_2.a().d()).apply();
    }
}
