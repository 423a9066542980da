/*
 * Checks for the overlay permission every 500 ms and, once PermissionUtils reports it granted, has
 * the helper launch the stored activity class.
 */
package com.meltelio.spaceship.app;

import android.os.Handler;

import com.meltelio.utils.PermissionUtils;

final class PermissionPollTask
    implements Runnable
{

    final OverlayPermissionHelper outer;
    final Class activityClass;
    final int maxAttempts;
    final Handler handler;
    private int attempts;

    PermissionPollTask(OverlayPermissionHelper outer, Class activityClass, int maxAttempts, Handler handler)
    {
        this.outer = outer;
        this.activityClass = activityClass;
        this.maxAttempts = maxAttempts;
        this.handler = handler;
        attempts = 0;
    }

    @Override
    public final void run()
    {
        // The post-increment compares before counting: with maxAttempts 3 the task reposts at
        // attempts 0, 1 and 2, so there are four checks in all over about 1.5 s, after which
        // polling stops.
        if(PermissionUtils.canDrawOverlays(outer.context))
            outer.launchPermissionActivity(activityClass);
        else if(attempts++ < maxAttempts)
            handler.postDelayed(this, 500L);
    }
}
