/*
 * Deferred task that slides MainActivity's tab layout into place by animating translationY from
 * the activity's slide distance to zero over 350 ms, revealing the layout when the animation
 * starts.
 */
package com.meltelio.spaceship.app;

import android.animation.ObjectAnimator;

final class ToolbarSlideInRunnable
    implements Runnable
{

    final MainActivity activity;

    ToolbarSlideInRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void run()
    {
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.tabLayout, "translationY", new float[] {
            activity.getSlideDistance(), 0.0F
        });
        objectanimator.setDuration(350L);
        objectanimator.addListener(new SlideInStartListener(this));
        objectanimator.start();
    }
}
