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

    ProtectAnimationStartRunnable(ProtectPageView protectpageview, int i, Animator animator1, AnimatorSet animatorset)
    {
        owner = protectpageview;
        index = i;
        animator = animator1;
        set = animatorset;
    }

    @Override
    public final void run()
    {
        ProtectPageView.access$600(owner, index, animator);
        set.start();
    }
}
