/*
 * Runs when a ProtectPageView transition animation ends, re-enabling the page's VPN button and
 * connection ovals and clearing the page's transitioning flag.
 */
package com.meltelio.spaceship.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ProtectAnimationEndListener extends AnimatorListenerAdapter
{

    final ProtectAnimationRunnable parent;

    ProtectAnimationEndListener(ProtectAnimationRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        parent.owner.vpnButton.setEnabled(true);
        parent.owner.connectionOvals.setEnabled(true);
        parent.owner.transitioning.set(false);
    }
}
