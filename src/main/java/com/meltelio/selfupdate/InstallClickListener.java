/*
 * Handles the top button on the install screen: it logs an "install" click and then calls
 * install() on the update controller.
 */
package com.meltelio.selfupdate;

import android.view.View;

final class InstallClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    InstallClickListener(UpdateActivity updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.logButtonClick("install");
        this.activity.controller.install();
    }
}
