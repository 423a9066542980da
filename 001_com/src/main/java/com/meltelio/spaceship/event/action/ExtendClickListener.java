/*
 * Handles the extend button of the popup from AppInForegroundEvent.createPopupView. It reports the
 * response, raises the stored byte limit by half and logs the extension before closing the popup.
 * Unlike the dismiss path, it leaves the event active.
 */
package com.meltelio.spaceship.event.action;

import android.view.View;
import android.view.WindowManager;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.hz;
import com.meltelio.spaceship.event.SpaceshipEvent;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

import java.util.Map;

final class ExtendClickListener implements View.OnClickListener {
    final SpaceshipEvent descriptor;
    final long currentBytes;
    final long extensionBytes;
    final WindowManager windowManager;
    final View view;
    final AppInForegroundEvent owner;

    ExtendClickListener(AppInForegroundEvent appInForegroundEvent, SpaceshipEvent descriptor, long currentBytes, long extensionBytes, WindowManager windowManager, View view) {
        this.owner = appInForegroundEvent;
        this.descriptor = descriptor;
        this.currentBytes = currentBytes;
        this.extensionBytes = extensionBytes;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.owner.overlayPermissionHandler.onUserResponded((DataEventDescriptor) this.descriptor);
        Map extra = hz.a(this.descriptor.getAdditionalParameters());
        // The stored limit becomes scaleUp(currentBytes), which equals currentBytes plus
        // extensionBytes. A 104857600-byte limit becomes 157286400, so the next parseBytesLimit
        // reads 150 MiB.
        extra.put("bytesToLimitAfter", Long.toString(AppInForegroundEvent.scaleUp(currentBytes)));
        this.owner.eventStore.updateParameters(this.descriptor.getId(), extra);
        // extend_by carries the half-limit shown on the button: 52428800 for the default limit.
        ImmutableMap extras = ImmutableMap.b("extend_by", Long.valueOf(this.extensionBytes));
        this.owner.eventLogger.logActionWithExtras(this.owner.getActionName(), "extend", extras);
        // Removes the captured popup root, not the button passed in.
        this.windowManager.removeView(this.view);
    }
}
