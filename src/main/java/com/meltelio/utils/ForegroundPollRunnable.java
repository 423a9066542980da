/*
 * Dismisses the overlay when the target activity is in front, once the overlay is already
 * dismissed, or after the poll limit runs out.
 */
package com.meltelio.utils;

import android.content.Context;
import android.app.ActivityManager;
import android.os.Handler;

// Polls every 500 ms, at most 30 times, until the target activity is in front, then removes the overlay.
final class ForegroundPollRunnable implements Runnable {
    int attempts;
    final Handler handler;
    final FloatingOverlay overlay;

    ForegroundPollRunnable(FloatingOverlay floatingOverlay, Handler handler) {
        this.overlay = floatingOverlay;
        this.handler = handler;
        this.attempts = 0;
    }

    @Override
    public final void run() {
        // The post-increment allows checks while attempts is 0 through 29; the next run falls
        // through to dismiss.
        if (this.attempts++ < 30 && !this.overlay.dismissed) {
            // Reads the class name of the top activity in the most recent running task.
            if (!this.overlay.isTargetActivity(((ActivityManager) this.overlay.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName())) {
                this.handler.postDelayed(this, 500);
                return;
            }
        }
        this.overlay.dismiss();
    }
}
