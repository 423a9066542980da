/*
 * Handles the server's reply to an activation request started by ActivationRunnable, reading the
 * client and listener through that runnable. A failure is reported when error reporting is enabled
 * and is then passed to the listener. A success only sets the activated flag in preferences.
 */
package com.meltelio.client;

import com.google.gson.aj;
import com.meltelio.client.webApi.ResponseHandler;
import com.meltelio.utils.ErrorReporting;

import javax.annotation.Nullable;

final class ActivationCallback implements ResponseHandler {
    final ActivationRunnable activationRunnable;

    ActivationCallback(ActivationRunnable activationRunnable) {
        this.activationRunnable = activationRunnable;
    }

    @Override
    public final void onFailure(Exception activationException) {
        if (ErrorReporting.isEnabled(activationRunnable.client.context)) {
            activationRunnable.client.errorReporter.report("activation failed", activationException);
        }
        // The listener hears of the failure whether or not the error was reported.
        this.activationRunnable.listener.onFailure();
    }

    @Override
    public final void onSuccess(@Nullable aj response) {
        this.activationRunnable.client.preferences.activated().set(true);
    }
}
