/*
 * Classifies the device's active network as Wi-Fi, mobile or none by asking the system
 * connectivity service. A missing active network comes back as an absent Optional instead of null.
 */
package com.facebook.iorg.networkstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.common.base.Optional;

public final class NetworkStateHelper {
    public static int getNetworkStateType(Context context) {
        Optional<NetworkInfo> activeNetworkInfo = getActiveNetworkInfo2(context);
        // Any other network type, such as ethernet, maps to NONE, the same as having no active
        // network, so callers cannot tell those two cases apart.
        return !activeNetworkInfo.isPresent() ?
                NetworkStateType.NONE :
                activeNetworkInfo.get().getType() == ConnectivityManager.TYPE_WIFI ?
                        NetworkStateType.WIFI :
                        activeNetworkInfo.get().getType() == ConnectivityManager.TYPE_MOBILE ?
                                NetworkStateType.MOBILE :
                                NetworkStateType.NONE;
    }

    public static Optional<NetworkInfo> getActiveNetworkInfo2(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
            "connectivity"
        );
        // getActiveNetworkInfo returns null when no network is active, and fromNullable turns that
        // into an absent Optional.
        return Optional.fromNullable(connectivityManager.getActiveNetworkInfo());
    }
}
