/*
 * Notifies the view once when the given animator ends, then detaches itself.
 */
package com.meltelio.spaceship.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OneShotAnimationListener extends AnimatorListenerAdapter {
    final ProtectPageView view;
    final Animator animator;

    OneShotAnimationListener(ProtectPageView view, Animator animator) {
        super();
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Removing itself first means a restarted animator will not call onTransitionEnd again
        // through this listener.
        this.animator.removeListener(this);
        this.view.onTransitionEnd();
    }
}
