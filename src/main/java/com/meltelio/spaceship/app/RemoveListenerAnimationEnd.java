package com.meltelio.spaceship.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveListenerAnimationEnd extends AnimatorListenerAdapter
{

    final Animator animator;
    final ProtectPageView owner;

    RemoveListenerAnimationEnd(ProtectPageView protectpageview, Animator animator1)
    {
        owner = protectpageview;
        animator = animator1;
    }

    @Override
    public final void onAnimationEnd(Animator animator1)
    {
        animator.removeListener(this);
        owner.startRunningText();
    }
}
