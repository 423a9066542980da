/*
 * Starts one animation step on a ProtectPageView: it first lets the view prepare step index with
 * its animator, then starts the animator set, so preparation always comes before playback.
 */
package com.meltelio.spaceship.app;

import android.animation.Animator;
import android.animation.AnimatorSet;

final class StartAnimationRunnable implements Runnable {
    final ProtectPageView view;
    final int index;
    final Animator animator;
    final AnimatorSet animatorSet;

    StartAnimationRunnable(ProtectPageView view, int index, Animator animator, AnimatorSet animatorSet) {
        this.view = view;
        this.index = index;
        this.animator = animator;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void run() {
        this.view.prepareStep(this.index, this.animator);
        this.animatorSet.start();
    }
}
