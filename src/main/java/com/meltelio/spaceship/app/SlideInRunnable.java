/*
 * Slides the activity's tab layout from an offset of one tab height back to its layout position
 * over 350 ms.
 */
package com.meltelio.spaceship.app;

import android.animation.ObjectAnimator;

final class SlideInRunnable implements Runnable {
    final MainActivity activity;

    SlideInRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A positive translationY shifts the layout down, so a tab height of 48 runs 48 to 0.
        ObjectAnimator slide = ObjectAnimator.ofFloat(this.activity.tabLayout, "translationY", new float[]{(float) this.activity.getTabHeight(), 0.0f});
        slide.setDuration(350L);
        slide.addListener(new ShowOnAnimationStart(this));
        slide.start();
    }
}
