/*
 * Handles the bottom button on the starting, downloading and verifying screens: it logs a "cancel"
 * click and then calls cancel() on the update controller.
 */
package com.meltelio.selfupdate;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    CancelClickListener(UpdateActivity updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.logButtonClick("cancel");
        this.activity.controller.cancel();
    }
}
