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

    PermissionPollTask(OverlayPermissionHelper overlaypermissionhelper, Class class1, int i, Handler handler1)
    {
        outer = overlaypermissionhelper;
        activityClass = class1;
        maxAttempts = i;
        handler = handler1;
        attempts = 0;
    }

    @Override
    public final void run()
    {
        if(PermissionUtils.canDrawOverlays(outer.context))
            outer.launchPermissionActivity(activityClass);
        else if(attempts++ < maxAttempts)
            handler.postDelayed(this, 500L);
    }
}
