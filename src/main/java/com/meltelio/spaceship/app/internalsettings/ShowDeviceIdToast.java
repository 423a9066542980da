/*
 * A Runnable that shows a toast with the usage-stats permission state, read through the context of
 * the usage-permission action's registrar container.
 */
package com.meltelio.spaceship.app.internalsettings;

import android.widget.Toast;

import com.meltelio.usagestats.PermissionUtils;

final class ShowDeviceIdToast implements Runnable {
    final UsagePermissionAction usagePermissionAction;

    ShowDeviceIdToast(UsagePermissionAction usagePermissionAction) {
        this.usagePermissionAction = usagePermissionAction;
    }

    @Override
    public final void run() {
        // Duration 1 equals Toast.LENGTH_LONG; the same context serves both the permission lookup
        // and the toast.
        Toast.makeText(this.usagePermissionAction.registrar.container.context, "" + PermissionUtils.getPermissionState(this.usagePermissionAction.registrar.container.context), 1).show();
    }
}
