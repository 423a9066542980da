/*
 * Runs 3650 ms into each cycle: clears every animation, restores the sliding image to the Y
 * recorded in initValues and hides the shine and outline. It then calls startAnimations, so the
 * sequence repeats until the activity's handler callbacks are removed.
 */
package com.meltelio.utils;

import android.view.View;

final class SplashResetRunnable implements Runnable {
    final SplashActivity activity;

    SplashResetRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        this.activity.headerImage.clearAnimation();
        this.activity.slidingImage.clearAnimation();
        this.activity.slidingImage.setY((float) this.activity.initialY);
        this.activity.shineImage.clearAnimation();
        this.activity.shineImage.setVisibility(View.INVISIBLE);
        this.activity.outlineImage.clearAnimation();
        this.activity.outlineImage.setVisibility(View.INVISIBLE);
        this.activity.startAnimations();
    }
}
