/*
 * Deferred task that applies the page's state for the given index and animator through
 * ProtectPageView.applyState, then starts the prepared animator set.
 */
package com.meltelio.spaceship.app;

import android.animation.Animator;
import android.animation.AnimatorSet;

final class ProtectAnimationStartRunnable
    implements Runnable
{

    final Animator animator;
    final int index;
    final ProtectPageView owner;
    final AnimatorSet set;

    ProtectAnimationStartRunnable(ProtectPageView owner, int index, Animator animator, AnimatorSet set)
    {
        this.owner = owner;
        this.index = index;
        this.animator = animator;
        this.set = set;
    }

    @Override
    public final void run()
    {
        // Applying state first means the set begins from the updated view state.
        ProtectPageView.applyState(owner, index, animator);
        set.start();
    }
}
