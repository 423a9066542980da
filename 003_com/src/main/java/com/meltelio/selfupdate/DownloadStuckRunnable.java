package com.meltelio.selfupdate;

import com.meltelio.utils.errors.ErrorReporter;

final class DownloadStuckRunnable implements Runnable {
    final UpdateActivity activity;

    DownloadStuckRunnable(UpdateActivity updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public final void run() {
        ((ErrorReporter) this.activity.analyticsLoggerProvider.a()).report("IaapUpdateActivity_download_stuck", null);
        this.activity.controller.e();
    }
}
