package com.meltelio.utils;

import android.os.Build;

import com.google.common.base.Optional;
import com.google.common.primitives.Ints;

/**
 * Checks of the Android version that the app runs on.
 */
public final class AndroidVersionUtils {
    private AndroidVersionUtils() {
    }

    public static boolean isAPILevelGreaterOrEqual(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isJellyBeanMrOrAbove() {
        return isAPILevelGreaterOrEqual(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    public static boolean isAndroidLollipop() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isAndroidLollipopOrAbove() {
        return isAPILevelGreaterOrEqual(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isAndroidMarshmallow() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isAndroidMarshmallowOrAbove() {
        return isAPILevelGreaterOrEqual(Build.VERSION_CODES.M);
    }

    public static boolean isAndroidNOrAbove() {
        return isAPILevelGreaterOrEqual(Build.VERSION_CODES.N);
    }

    public static String getCurrentReleaseName() {
        return Build.VERSION.RELEASE;
    }

    /** The security patch level, or null before Marshmallow, which has none. */
    public static String getCurrentSecurityPatchForMarshmallowOrAbove() {
        return isAndroidMarshmallowOrAbove() ? Build.VERSION.SECURITY_PATCH : null;
    }

    /** The major number of the release name ("14" of "14.0.1"), absent when it is not a number. */
    public static Optional<Integer> getMajorVersion() {
        String release = Build.VERSION.RELEASE;
        int dot = release.indexOf('.');
        return Optional.fromNullable(Ints.tryParse(dot < 0 ? release : release.substring(0, dot)));
    }
}
