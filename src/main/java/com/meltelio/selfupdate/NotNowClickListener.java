/*
 * Handles the bottom button on the initial update screen. It logs "not_now", opens the subclass's
 * install activity in a fresh task, and then calls notNow() on the update controller.
 */
package com.meltelio.selfupdate;

import android.content.Intent;
import android.view.View;

import com.facebook.intents.launcher.IntentLaunchers;

final class NotNowClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    NotNowClickListener(UpdateActivity updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.logButtonClick("not_now");
        Intent intent = new Intent(this.activity.context, this.activity.getInstallActivityClass());
        // NEW_TASK together with CLEAR_TASK clears the target task before starting the activity,
        // so the update screen does not stay on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The launch uses the activity's injected context rather than the activity itself, which
        // is why NEW_TASK is set.
        IntentLaunchers.get().internal().launch(intent, this.activity.context);
        this.activity.controller.notNow();
    }
}
