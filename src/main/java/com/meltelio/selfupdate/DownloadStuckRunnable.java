/*
 * Runs when the activity's stuck timer fires, two minutes after startStuckTimer posted it. It
 * reports a soft error and then cancels the update through the controller.
 */
package com.meltelio.selfupdate;

import com.meltelio.utils.errors.SoftErrorHelper;

final class DownloadStuckRunnable implements Runnable {
    final UpdateActivity activity;

    DownloadStuckRunnable(UpdateActivity updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public final void run() {
        this.activity.analyticsLoggerProvider.get().reportSoftError("IaapUpdateActivity_download_stuck", null);
        this.activity.controller.cancel();
    }
}
