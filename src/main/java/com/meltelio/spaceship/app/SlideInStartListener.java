/*
 * Makes the main activity's tab layout visible as soon as the slide-in animation starts, so the
 * layout is shown while it moves.
 */
package com.meltelio.spaceship.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SlideInStartListener extends AnimatorListenerAdapter
{

    final ToolbarSlideInRunnable parent;

    SlideInStartListener(ToolbarSlideInRunnable toolbarslideinrunnable)
    {
        parent = toolbarslideinrunnable;
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        parent.activity.tabLayout.setVisibility(0);
    }
}
