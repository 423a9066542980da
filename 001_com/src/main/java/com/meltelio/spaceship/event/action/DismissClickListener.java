/*
 * Closes the popup built by AppInForegroundEvent.createPopupView when the user turns down the
 * extension. It reports the response to the overlay handler, marks the stored event inactive, logs
 * the action as ok and removes the popup from the window.
 */
package com.meltelio.spaceship.event.action;

import android.view.View;
import android.view.WindowManager;

import com.meltelio.spaceship.event.SpaceshipEvent;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

final class DismissClickListener implements View.OnClickListener {
    final SpaceshipEvent descriptor;
    final WindowManager windowManager;
    final View view;
    final AppInForegroundEvent owner;

    DismissClickListener(AppInForegroundEvent appInForegroundEvent, SpaceshipEvent descriptor, WindowManager windowManager, View view) {
        this.owner = appInForegroundEvent;
        this.descriptor = descriptor;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.owner.overlayPermissionHandler.onUserResponded((DataEventDescriptor) this.descriptor);
        this.owner.eventStore.setActive(this.descriptor.getId(), false);
        this.owner.eventLogger.logAction(this.owner.getActionName(), "ok");
        // Removes this.view, the popup root captured when the listener was built, not the clicked
        // button that onClick receives.
        this.windowManager.removeView(this.view);
    }
}
