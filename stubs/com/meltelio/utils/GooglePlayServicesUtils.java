// Stand-in for the app's Google Play services helper (com.meltelio.utils.GooglePlayServicesUtils, over Google
// Play services' advertising-id client, which is not served): Google Play services is not available here, so
// there is no advertising id and whether ad tracking is on is unknown.
package com.meltelio.utils;

import android.content.Context;

import com.google.common.base.Optional;
import com.meltelio.utils.errors.SoftErrorHelper;

public class GooglePlayServicesUtils {
    public static final String UNKNOWN = "unknown";

    public GooglePlayServicesUtils(Context context, SoftErrorHelper softErrorHelper) {
    }

    /** The advertising id that Google Play services gives the device: absent, as the services are not there. */
    public Optional<String> getAdvertisingId() {
        return Optional.absent();
    }

    /** "true" or "false" when Google Play services tells whether ad tracking is on; "unknown" here. */
    public String isAdvertisingTrackingEnabled() {
        return UNKNOWN;
    }
}
