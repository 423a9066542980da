/*
 * Handles the server's answer to a device registration started by RegisterRunnable. A failed
 * request and a reply missing expected params both end in Client.notifyRegistrationFailed and the
 * listener's onFailure. A complete reply is persisted into preferences, after which the client's
 * onRegistrationSucceeded is called.
 */
package com.meltelio.client;

import android.os.Build;

import com.meltelio.client.webApi.RegisterResponse;
import com.meltelio.client.webApi.RegisterResponseHandler;
import com.meltelio.utils.ErrorReporting;

final class RegisterCallback implements RegisterResponseHandler {
    final RegisterRunnable registerRunnable;

    RegisterCallback(RegisterRunnable registerRunnable) {
        this.registerRunnable = registerRunnable;
    }

    @Override
    public final void onFailure(Exception registerException) {
        // Error reporting and failure logging happen only when reporting is enabled. The failure
        // notice and the listener call below always run.
        if (ErrorReporting.isEnabled(this.registerRunnable.client.context)) {
            this.registerRunnable.client.errorReporter.report("registration failed", registerException);
            Client.logRegistrationFailure(registerRunnable.client, registerException.getMessage(), this.registerRunnable.listener.getSource());
        }
        Client.notifyRegistrationFailed(registerRunnable.client, registerException);
        this.registerRunnable.listener.onFailure();
    }

    @Override
    public final void onSuccess(RegisterResponse registerResponse) {
        // Success is logged as soon as a reply arrives, before its params are checked, so a reply
        // rejected just below is still logged here.
        Client.logRegistrationSuccess(registerRunnable.client, registerRunnable.client.locales.getCurrentLocale().toString(), this.registerRunnable.userInfo.getRegion(), Build.MODEL);

        if (!Client.hasExpectedParams(this.registerRunnable.client, registerResponse)) {
            RuntimeException exception = new RuntimeException("server did not return all expected params");
            // A reply with missing params takes the same failure route as a failed request,
            // without writing anything to preferences.
            this.registerRunnable.client.errorReporter.report("registration data error", exception, true);
            Client.notifyRegistrationFailed(registerRunnable.client, exception);
            this.registerRunnable.listener.onFailure();
        } else {
            // The ids and the access token are stored before the registered flag is set, so the
            // flag turns true only once they are in place.
            this.registerRunnable.client.preferences.deviceId().set(registerResponse.device_id);
            this.registerRunnable.client.preferences.deviceApplicationId().set(registerResponse.device_application_id);
            this.registerRunnable.client.preferences.accessToken().set(registerResponse.session.access_token);
            Client.storeRegistrationResponse(this.registerRunnable.client, registerResponse);
            this.registerRunnable.client.preferences.registered().set(true);
            // Records the OS version current at registration.
            this.registerRunnable.client.preferences.osVersion().set(this.registerRunnable.client.osVersionTracker.getCurrentOsVersion());
            this.registerRunnable.client.onRegistrationSucceeded();
        }
    }
}
