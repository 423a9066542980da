/*
 * Runs 2750 ms into each cycle: hides the badge and header and stops the slide animation. It then
 * places the outline, shine and sliding images from startX, startY and stepSize and posts the
 * shine animation to run on the shine view's queue.
 */
package com.meltelio.utils;

import android.view.View;

final class SplashFinalStageRunnable implements Runnable {
    final SplashActivity activity;

    SplashFinalStageRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        this.activity.badgeImage.setVisibility(View.INVISIBLE);
        this.activity.headerImage.clearAnimation();
        this.activity.headerImage.setVisibility(View.INVISIBLE);
        this.activity.slidingImage.clearAnimation();
        this.activity.outlineImage.setVisibility(View.VISIBLE);
        this.activity.outlineImage.setX((float) ((int) this.activity.startX));
        this.activity.outlineImage.setY((float) ((int) this.activity.startY));
        this.activity.outlineImage.bringToFront();
        this.activity.shineImage.setVisibility(View.VISIBLE);
        this.activity.shineImage.setY((float) ((int) (this.activity.startY + (this.activity.stepSize * this.activity.density))));
        // Mirrors startX past 180 dp; at density 2, startX is -100, so x = -(-100 - 360) = 460 px.
        this.activity.shineImage.setX((float) ((int) ((-1.0f) * (this.activity.startX - (180.0f * this.activity.density)))));
        // One dp lower than the shine; at density 2 the shine sits at 120 px and the sliding image
        // at 122 px.
        this.activity.slidingImage.setY(((float) ((int) this.activity.startY)) + ((this.activity.stepSize + 1.0f) * this.activity.density));
        this.activity.slidingImage.bringToFront();
        this.activity.shineImage.post(new AnimationStartRunnable(this));
    }
}
