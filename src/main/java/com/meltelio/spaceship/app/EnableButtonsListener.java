/*
 * Clears a transition's busy state: when the animation ends it enables both buttons on the
 * runnable's view and sets its animating flag back to false.
 */
package com.meltelio.spaceship.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EnableButtonsListener extends AnimatorListenerAdapter {
    final AnimateRunnable animateRunnable;

    EnableButtonsListener(AnimateRunnable animateRunnable) {
        super();
        this.animateRunnable = animateRunnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.animateRunnable.view.primaryButton.setEnabled(true);
        this.animateRunnable.view.secondaryButton.setEnabled(true);
        this.animateRunnable.view.animating.set(false);
    }
}
