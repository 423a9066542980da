package com.meltelio.utils;

final class SplashBadgeRunnable implements Runnable {
    final SplashActivity activity;

    SplashBadgeRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        this.activity.badgeImage.setVisibility(0);
        this.activity.badgeImage.bringToFront();
        this.activity.badgeImage.setY((float) ((int) (-15.0f * this.activity.density)));
        this.activity.slidingImage.bringToFront();
    }
}
