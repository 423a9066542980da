/*
 * Copies the device id to the clipboard as plain text labelled "Device ID" and confirms with a
 * toast. It reaches the context through the action, then the registrar, then the container.
 */
package com.meltelio.spaceship.app.internalsettings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.meltelio.utils.DeviceIdProvider;

final class CopyDeviceIdTask implements Runnable {
    final CopyDeviceIdAction action;

    CopyDeviceIdTask(CopyDeviceIdAction copyDeviceIdAction) {
        this.action = copyDeviceIdAction;
    }

    public final void run() {
        ClipboardManager clipboardManager = (ClipboardManager) this.action.registrar.container.context.getSystemService("clipboard");
        // getSystemService can return null. In that case a failure toast is shown and nothing is
        // copied.
        if (clipboardManager == null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.action.registrar.container.context, "Failed to copy device id", 0).show();
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Device ID", DeviceIdProvider.getDeviceId(this.action.registrar.container.context)));
        Toast.makeText(this.action.registrar.container.context, "Copied Device ID", 0).show();
    }
}
