/*
 * One-shot end listener: when the watched animator finishes, it unregisters itself from that
 * animator and then tells the owning page to start its running text.
 */
package com.meltelio.spaceship.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveListenerAnimationEnd extends AnimatorListenerAdapter
{

    final Animator animator;
    final ProtectPageView owner;

    RemoveListenerAnimationEnd(ProtectPageView owner, Animator animator)
    {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        // Removing itself first keeps later runs of the same animator from restarting the text.
        animator.removeListener(this);
        owner.startRunningText();
    }
}
