package com.meltelio.spaceship.app.service;

import android.os.Handler;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * UsageStatsPermissions.takeToPermissionsPage: while the user is on the usage-access settings page, refreshes
 * the app's usage-stats permission state every half second (which logs and announces a change), until the
 * permission is granted or the React instance is gone.
 */
final class PermissionCheckRunnable implements Runnable {
    private static final long CHECK_INTERVAL_MILLIS = 500;

    final UsageStatsPermissionsModule module;
    final Handler handler;

    PermissionCheckRunnable(UsageStatsPermissionsModule module, Handler handler) {
        this.module = module;
        this.handler = handler;
    }

    @Override
    public final void run() {
        boolean granted = module.usageStatsUtils.get().updateAndGetPermissionState();
        ReactApplicationContext reactContext = module.getReactApplicationContext();
        if (!granted && reactContext.hasActiveCatalystInstance()) {
            handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
        }
    }
}
