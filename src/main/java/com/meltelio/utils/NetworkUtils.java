package com.meltelio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.annotation.Nullable;

/**
 * The device's connectivity, as the ConnectivityManager tells it.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    @Nullable
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static NetworkType toNetworkType(@Nullable NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return NetworkType.UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return NetworkType.MOBILE;
            default:
                return NetworkType.MOBILE_OTHER;
        }
    }

    public static NetworkType getNetworkType(Context context) {
        return toNetworkType(getActiveNetworkInfo(context));
    }

    /** The network that a CONNECTIVITY_ACTION broadcast tells of, or the active one when it tells none. */
    public static NetworkType getNetworkTypeFromIntent(Context context, Intent intent) {
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            return NetworkType.UNKNOWN;
        }
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        return info == null ? getNetworkType(context) : toNetworkType(info);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        return getNetworkType(context) == NetworkType.MOBILE;
    }

    public static boolean isMobileNetworkType(NetworkType networkType) {
        return networkType == NetworkType.MOBILE;
    }

    public static boolean isMobile(NetworkType networkType) {
        return isMobileNetworkType(networkType);
    }

    public static boolean isCellular(NetworkType networkType) {
        return isMobileNetworkType(networkType);
    }

    public static boolean isOtherNetwork(NetworkType networkType) {
        return networkType == NetworkType.MOBILE_OTHER;
    }

    public static boolean isDisconnectedNetworkType(NetworkType networkType) {
        return networkType == NetworkType.UNKNOWN;
    }
}
