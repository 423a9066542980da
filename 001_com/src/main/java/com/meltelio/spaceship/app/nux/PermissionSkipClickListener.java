package com.meltelio.spaceship.app.nux;

import android.view.View;

import com.meltelio.analytics.events.UserInteractionEvent;

final class PermissionSkipClickListener implements View.OnClickListener {
    final PermissionRequestFragment fragment;

    PermissionSkipClickListener(PermissionRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.analyticsLogger.logEvent(new UserInteractionEvent("click", "button", "permission_skip", "dooa"));
        this.fragment.eventBus.post(PermissionSkipEvent.EVENT);
    }
}
