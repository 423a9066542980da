/*
 * Runnable, posted by ShowNetworkToastTask, that shows a long Android toast with the value from
 * DeviceIdProvider.getDeviceId. It uses the Context reached through that task's registrar
 * settings.
 */
package com.meltelio.spaceship.app.internalsettings;

import android.widget.Toast;

import com.meltelio.utils.DeviceIdProvider;

final class ShowNetworkStatusToast implements Runnable {
    final ShowNetworkToastTask showNetworkToastTask;

    ShowNetworkStatusToast(ShowNetworkToastTask showNetworkToastTask) {
        this.showNetworkToastTask = showNetworkToastTask;
    }

    @Override
    public final void run() {
        Toast.makeText(this.showNetworkToastTask.actionRegistrar.settings.context, DeviceIdProvider.getDeviceId(this.showNetworkToastTask.actionRegistrar.settings.context), 1).show();
    }
}
