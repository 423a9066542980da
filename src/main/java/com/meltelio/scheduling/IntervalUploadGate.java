/*
 * Decides whether an upload may run by comparing the stored last upload time plus a
 * network-specific interval with now. It refuses when the battery is extremely low. markUploaded
 * stores the time that later checks read.
 */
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

    /**
     * Every instance shares this one file, and the constructor's prefFileName is only the key
     * inside it, so two gates given the same name share one timestamp.
     */
    private static final String PREF_FILE_NAME = "last_time_uploaded";

    private final SharedPreferences prefs;
    private final String key;
    private org.joda.time.Duration mobileInterval;
    private final org.joda.time.Duration wifiInterval;

    public IntervalUploadGate(Context context,
                              String prefFileName,
                              org.joda.time.Duration mobileInterval,
                              org.joda.time.Duration wifiInterval) {
        this.prefs = context.getSharedPreferences(
            PREF_FILE_NAME, Context.MODE_PRIVATE);
        this.key = prefFileName;
        this.mobileInterval = mobileInterval;
        this.wifiInterval = wifiInterval;
        mobileInterval.getStandardHours();
        wifiInterval.getStandardHours();
    }

    public IntervalUploadGate(Context context,
                              String prefFileName,
                              org.joda.time.Duration interval) {
        // With a zero Wi-Fi interval, the Wi-Fi check passes whenever the last upload lies in the
        // past.
        this(context, prefFileName, interval, org.joda.time.Duration.standardSeconds(0L));
    }

    @Override
    public boolean handleBatteryStatus(NetworkType networkType, BatteryStatus status) {
        if (status == BatteryStatus.EXTREMELY_LOW) {
            return false;
        } else {
            final org.joda.time.DateTime lastUpload = this.getLastUploadTime();
            if (networkType == NetworkType.WIFI) {
                // Example: a last upload at 10:00 with a 12-hour interval passes only after 22:00.
                // An upload that was never recorded reads 0 and passes at once.
                return lastUpload.plus(wifiInterval).isBeforeNow();
            }
            return lastUpload.plus(mobileInterval).isBeforeNow();
        }
    }

    protected final org.joda.time.DateTime getLastUploadTime() {
        return new org.joda.time.DateTime(this.prefs.getLong(key, 0));
    }

    public final void markUploaded() {
        prefs.edit().putLong(key, org.joda.time.DateTime.now().getMillis()).apply();
    }
}
