/*
 * Handles the server's reply to an OS version update started by UpdateOsVersionRunnable. A failure
 * is reported when error reporting is enabled and is then passed to the listener. A success stores
 * the version that was sent.
 */
package com.meltelio.client;

import com.google.gson.aj;
import com.meltelio.client.webApi.ResponseHandler;
import com.meltelio.utils.ErrorReporting;

import javax.annotation.Nullable;

final class UpdateOsVersionCallback implements ResponseHandler {
    final UpdateOsVersionRunnable updateOsVersionRunnable;

    UpdateOsVersionCallback(UpdateOsVersionRunnable updateOsVersionRunnable) {
        this.updateOsVersionRunnable = updateOsVersionRunnable;
    }

    @Override
    public final void onFailure(Exception updateOsVersionException) {
        if (ErrorReporting.isEnabled(updateOsVersionRunnable.client.context)) {
            updateOsVersionRunnable.client.errorReporter.report("update_os_version failed", updateOsVersionException);
        }
        this.updateOsVersionRunnable.listener.onFailure();
    }

    @Override
    public final void onSuccess(@Nullable aj response) {
        // The stored OS version changes only on success, so after a failure preferences still hold
        // the previous value.
        this.updateOsVersionRunnable.client.preferences.osVersion().set(this.updateOsVersionRunnable.osVersion);
    }
}
