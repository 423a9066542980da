/*
 * Handles the server's reply to a terms-of-service acceptance sent by AcceptTosRunnable, reading
 * the client and listener through that runnable. A failure is reported when error reporting is
 * enabled and is then passed to the listener. A success only records the acceptance in
 * preferences.
 */
package com.meltelio.client;

import com.google.gson.aj;
import com.meltelio.client.webApi.ResponseHandler;
import com.meltelio.utils.ErrorReporting;

import javax.annotation.Nullable;

final class AcceptTosCallback implements ResponseHandler {
    final AcceptTosRunnable acceptTosRunnable;

    AcceptTosCallback(AcceptTosRunnable acceptTosRunnable) {
        this.acceptTosRunnable = acceptTosRunnable;
    }

    @Override
    public final void onFailure(Exception acceptTermsOfServiceException) {
        if (ErrorReporting.isEnabled(acceptTosRunnable.client.context)) {
            this.acceptTosRunnable.client.errorReporter.report("accept_tos failed", acceptTermsOfServiceException);
        }
        // The listener hears of the failure whether or not the error was reported.
        this.acceptTosRunnable.listener.onFailure();
    }

    @Override
    public final void onSuccess(@Nullable aj response) {
        this.acceptTosRunnable.client.preferences.tosAccepted().set(true);
    }
}
