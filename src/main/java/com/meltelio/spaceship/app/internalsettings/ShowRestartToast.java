/*
 * Runnable, posted by SetTestLocaleTask, that shows a short toast asking the user to restart the
 * app. It uses the context from that task's registrar settings; duration 0 is Toast.LENGTH_SHORT.
 */
package com.meltelio.spaceship.app.internalsettings;

import android.widget.Toast;

final class ShowRestartToast implements Runnable {
    final SetTestLocaleTask setTestLocaleTask;

    ShowRestartToast(SetTestLocaleTask setTestLocaleTask) {
        this.setTestLocaleTask = setTestLocaleTask;
    }

    @Override
    public final void run() {
        Toast.makeText(this.setTestLocaleTask.actionRegistrar.settings.context, "Please restart app for changes to take effect", 0).show();
    }
}
