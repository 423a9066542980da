package com.meltelio.spaceship.app;

import android.animation.AnimatorSet;

final class ProtectAnimationRunnable
    implements Runnable
{

    final int endValue;
    final ProtectPageView owner;
    final int startValue;

    ProtectAnimationRunnable(ProtectPageView protectpageview, int i, int j)
    {
        owner = protectpageview;
        startValue = i;
        endValue = j;
    }

    @Override
    public final void run()
    {
        AnimatorSet animatorset = owner.buildTransitionAnimator(startValue, endValue);
        animatorset.addListener(new ProtectAnimationEndListener(this));
        animatorset.start();
    }
}
