/*
 * Deferred task that builds the owning page's transition animator between a start and an end value
 * and starts it, with an end listener attached that re-enables the page's controls.
 */
package com.meltelio.spaceship.app;

import android.animation.AnimatorSet;

final class ProtectAnimationRunnable
    implements Runnable
{

    final int endValue;
    final ProtectPageView owner;
    final int startValue;

    ProtectAnimationRunnable(ProtectPageView owner, int startValue, int endValue)
    {
        this.owner = owner;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void run()
    {
        AnimatorSet transition = owner.buildTransitionAnimator(startValue, endValue);
        // The listener is attached before start, so the end callback is registered before the
        // animation can run.
        transition.addListener(new ProtectAnimationEndListener(this));
        transition.start();
    }
}
