/*
 * Runs 2250 ms into each cycle: shows the badge at -15 dp, truncated to whole pixels, and raises
 * it. It then raises the sliding image again so that image stays in front of the badge.
 */
package com.meltelio.utils;

import android.view.View;

final class SplashBadgeRunnable implements Runnable {
    final SplashActivity activity;

    SplashBadgeRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        this.activity.badgeImage.setVisibility(View.VISIBLE);
        this.activity.badgeImage.bringToFront();
        this.activity.badgeImage.setY((float) ((int) (-15.0f * this.activity.density)));
        this.activity.slidingImage.bringToFront();
    }
}
