/*
 * Fetches advertising info from Google Play services on every call and exposes it as an optional
 * ID string or a tracking-limited string. Each failure is logged through ErrorLogger and becomes
 * an absent or "unknown" result.
 */
package com.meltelio.utils;

import android.content.Context;

import com.google.android.gms.common.d;
import com.google.common.base.Optional;

import com.meltelio.utils.c.ErrorLogger;

public final class GpsAdvertisingIdHelper {
    private final Context context;
    private final ErrorLogger logger;

    public GpsAdvertisingIdHelper(final Context context, final ErrorLogger errorLogger) {
        super();
        this.logger = errorLogger;
        this.context = context;
    }

    private Optional<com.google.android.gms.ads.a.c_2> fetchAdvertisingInfo() {
        try {
            // Only a status of 0 proceeds. Any other code is logged with the code appended, for
            // example gps_unavailable_2, and the result is absent.
            final int a = d.a(this.context);
            if (a == 0) {
                return Optional.fromNullable(com.google.android.gms.ads.a.d.a(this.context));
            }
            this.logger.logError("gps_unavailable_" + a, null);
        }
        catch (Throwable t) {
            this.logger.logError("gps_advertising_id", t);
        }
        return Optional.absent();
    }

    public final Optional<String> getAdvertisingId() {
        final Optional<com.google.android.gms.ads.a.c_2> fetchAdvertisingInfo = this.fetchAdvertisingInfo();
        if (fetchAdvertisingInfo.isPresent()) {
            return Optional.of(fetchAdvertisingInfo.get().a());
        }
        return Optional.absent();
    }

    /**
     * Returns "true" or "false" as text, or "unknown" when no info could be fetched.
     */
    public final String isAdTrackingLimited() {
        final Optional<com.google.android.gms.ads.a.c_2> fetchAdvertisingInfo = this.fetchAdvertisingInfo();
        if (fetchAdvertisingInfo.isPresent()) {
            return Boolean.toString(fetchAdvertisingInfo.get().b());
        }
        return "unknown";
    }
}
