package com.meltelio.spaceship.app.service;

import android.content.Context;
import android.os.Vibrator;

/**
 * UsageStatsPermissions.getInterstitialScreenLevel: the short vibration of the "default_vibration" interstitial,
 * when the user comes back to the interstitial after a visit to the settings page.
 */
final class InterstitialVibrationRunnable implements Runnable {
    private static final long VIBRATION_MILLIS = 300;

    final UsageStatsPermissionsModule module;

    InterstitialVibrationRunnable(UsageStatsPermissionsModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        Vibrator vibrator = (Vibrator) module.reactContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATION_MILLIS);
        }
    }
}
