/*
 * Attaches a 750 ms vertical slide animation to the activity's sliding image, and the final
 * position is kept after the animation ends.
 */
package com.meltelio.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class SplashSlideRunnable implements Runnable {
    final SplashActivity activity;

    SplashSlideRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        // With density 2.0 this is 220 * 2 * 0.45 = 198 pixels, used as the end Y offset.
        float badgeHeight = (220.0f * this.activity.density) * 0.45f;
        Animation bodyAnim = new TranslateAnimation(0.0f, 0.0f, this.activity.slideStartY - (this.activity.slideEndY + (60.0f * this.activity.density)), badgeHeight);
        bodyAnim.setDuration(750);
        bodyAnim.setFillAfter(true);
        this.activity.slidingImage.setAnimation(bodyAnim);
    }
}
