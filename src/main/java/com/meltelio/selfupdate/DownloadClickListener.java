/*
 * Handles the top button on the initial update screen: it logs a "download" click and then calls
 * download() on the update controller.
 */
package com.meltelio.selfupdate;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    DownloadClickListener(UpdateActivity updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.logButtonClick("download");
        this.activity.controller.download();
    }
}
