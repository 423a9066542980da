/*
 * A Runnable that, when run from any thread, queues a ShowDeviceIdToast built from itself onto the
 * main thread.
 */
package com.meltelio.spaceship.app.internalsettings;

import android.os.Handler;
import android.os.Looper;

final class UsagePermissionAction implements Runnable {
    final ActionRegistrar registrar;

    UsagePermissionAction(ActionRegistrar actionRegistrar) {
        this.registrar = actionRegistrar;
    }

    public final void run() {
        // A new Handler on the main Looper makes the posted task run on the main thread, whichever
        // thread called run.
        new Handler(Looper.getMainLooper()).post(new ShowDeviceIdToast(this));
    }
}
