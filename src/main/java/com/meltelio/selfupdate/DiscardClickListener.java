/*
 * Handles the bottom button on the install and failure screens: it logs a "discard" click and then
 * calls discard() on the update controller.
 */
package com.meltelio.selfupdate;

import android.view.View;

final class DiscardClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    DiscardClickListener(UpdateActivity updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.logButtonClick("discard");
        this.activity.controller.discard();
    }
}
