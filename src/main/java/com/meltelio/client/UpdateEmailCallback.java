/*
 * Handles the server's reply to an email address update started by UpdateEmailRunnable. A failure
 * is reported when error reporting is enabled and is then passed to the listener.
 */
package com.meltelio.client;

import com.google.gson.aj;
import com.meltelio.client.webApi.ResponseHandler;
import com.meltelio.utils.ErrorReporting;

import javax.annotation.Nullable;

final class UpdateEmailCallback implements ResponseHandler {
    final UpdateEmailRunnable updateEmailRunnable;

    UpdateEmailCallback(UpdateEmailRunnable updateEmailRunnable) {
        this.updateEmailRunnable = updateEmailRunnable;
    }

    @Override
    public final void onFailure(Exception updateEmailException) {
        if (ErrorReporting.isEnabled(updateEmailRunnable.client.context)) {
            updateEmailRunnable.client.errorReporter.report("update_email_address failed", updateEmailException);
        }
        this.updateEmailRunnable.listener.onFailure();
    }

    /**
     * A successful update stores nothing locally.
     */
    @Override
    public final void onSuccess(@Nullable aj response) {
    }
}
