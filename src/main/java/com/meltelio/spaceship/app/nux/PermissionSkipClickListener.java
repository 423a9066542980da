/*
 * Click handler for the permission page's skip button. It logs a permission_skip click through the
 * fragment's analytics and posts PermissionSkipEvent on the fragment's event bus.
 * SpaceshipNuxPermissionActivity handles that event by calling SpaceshipActivity.startSpaceship.
 */
package com.meltelio.spaceship.app.nux;

import android.view.View;

import com.meltelio.analytics.logging.StructuredEvent;

final class PermissionSkipClickListener implements View.OnClickListener {
    final PermissionRequestFragment fragment;

    PermissionSkipClickListener(PermissionRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.analytics.log(new StructuredEvent("click", "button", "permission_skip", "dooa"));
        this.fragment.eventBus.post(PermissionSkipEvent.EVENT);
    }
}
