/*
 * Runnable that puts the Android Context from the registrar's settings and the
 * UstDynamicPermissionOverlayActivity class into an ActivityRequest. It then hands that request to
 * PermissionUtils.startActivity, with no other state involved.
 */
package com.meltelio.spaceship.app.internalsettings;

import com.meltelio.spaceship.app.UstDynamicPermissionOverlayActivity;
import com.meltelio.usagestats.PermissionUtils;
import com.meltelio.utils.ActivityRequest;

final class LaunchOverlayPermissionTask implements Runnable {
    final ActionRegistrar actionRegistrar;

    LaunchOverlayPermissionTask(ActionRegistrar actionRegistrar) {
        this.actionRegistrar = actionRegistrar;
    }

    @Override
    public final void run() {
        PermissionUtils.startActivity(new ActivityRequest(this.actionRegistrar.settings.context, UstDynamicPermissionOverlayActivity.class));
    }
}
