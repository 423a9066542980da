/*
 * Handles the server's reply to an opt-out update started by OptOutRunnable. A failure is reported
 * when error reporting is enabled and is then passed to the listener. A success only marks the
 * opt-out as updated in preferences.
 */
package com.meltelio.client;

import com.google.gson.aj;
import com.meltelio.client.webApi.ResponseHandler;
import com.meltelio.utils.ErrorReporting;

import javax.annotation.Nullable;

final class OptOutCallback implements ResponseHandler {
    final OptOutRunnable optOutRunnable;

    OptOutCallback(OptOutRunnable optOutRunnable) {
        this.optOutRunnable = optOutRunnable;
    }

    @Override
    public final void onFailure(Exception optOutException) {
        if (ErrorReporting.isEnabled(optOutRunnable.client.context)) {
            optOutRunnable.client.errorReporter.report("could_not_update_opt_out", optOutException);
        }
        // The listener hears of the failure whether or not the error was reported.
        this.optOutRunnable.listener.onFailure();
    }

    @Override
    public final void onSuccess(@Nullable aj response) {
        this.optOutRunnable.client.preferences.optOutUpdated().set(true);
    }
}
