/*
 * Posted five minutes after keep-screen-on is set; it clears that flag and its pending timer
 * through setKeepScreenOn(false).
 */
package com.meltelio.selfupdate;

final class ScreenWakeLockReleaser implements Runnable {
    final UpdateActivity activity;

    ScreenWakeLockReleaser(UpdateActivity updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public final void run() {
        this.activity.setKeepScreenOn(false);
    }
}
