package com.meltelio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltelio.base.BackgroundServiceIgniterBase;

/**
 * Restarts the app's background service through the igniter that the subclass makes: after the device
 * boots (flagged afterRestart) and after the app is upgraded (flagged afterUpgrade).
 */
public abstract class IgniterReceiver extends BroadcastReceiver {

    protected abstract BackgroundServiceIgniterBase createIgniter(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BackgroundServiceIgniterBase igniter = createIgniter(context);
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            igniter.afterRestart().ignite();
        } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            igniter.afterUpgrade().ignite();
        }
    }
}
