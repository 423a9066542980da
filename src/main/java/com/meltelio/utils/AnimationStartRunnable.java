/*
 * Starts the frame animation set as the shine image's background, reaching the activity through
 * the final-stage runnable.
 */
package com.meltelio.utils;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStartRunnable implements Runnable {
    final SplashFinalStageRunnable finalStage;

    AnimationStartRunnable(SplashFinalStageRunnable splashFinalStageRunnable) {
        this.finalStage = splashFinalStageRunnable;
    }

    @Override
    public final void run() {
        // The background must be an AnimationDrawable, or this cast throws ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) this.finalStage.activity.shineImage.getBackground();
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }
}
