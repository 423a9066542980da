/*
 * Holds a single shared constant, TRACKED_APPS, a fixed set of Android package names that other
 * code can test membership against.
 */
package com.meltelio.spaceship.app.protection;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public class ProtectionConsts {
    /**
     * ImmutableSet.of silently drops duplicate entries, rejects nulls, and throws
     * UnsupportedOperationException on any add or remove, so this set cannot change after class
     * loading.
     */
    public static final Set<String> TRACKED_APPS = ImmutableSet.of(
            "com.facebook.katana",
            "com.google.android.youtube",
            "com.whatsapp",
            "com.android.chrome",
            "com.android.vending",
            "net.one97.paytm",
            "com.UCMobile.intl",
            "com.facebook.lite",
            "com.google.android.apps.maps",
            "in.startv.hotstar",
            "com.imo.android.imoim",
            "com.samsung.android.video",
            "com.uc.iflow",
            "com.google.android.apps.docs",
            "com.nemo.vidmate",
            "com.dalnera.android",
            "com.jio.jioplay.tv",
            "com.google.android.gm"

    );
}
