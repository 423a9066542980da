package com.meltelio.client;

import com.google.gson.JsonObject;
import com.meltelio.client.utils.RetryTaskRunner;
import com.meltelio.client.webApi.ApiGenericCallback;

import javax.annotation.Nullable;

/**
 * A call to send the user's email address (update_email_address), run by a RetryTaskRunner until it succeeds.
 */
final class EmailUpdateTask implements Runnable, ApiGenericCallback {
    private final RegistrationManager manager;
    private final String email;
    private final RetryTaskRunner runner;

    EmailUpdateTask(RegistrationManager manager, String email, RetryTaskRunner runner) {
        this.manager = manager;
        this.email = email;
        this.runner = runner;
    }

    @Override
    public void run() {
        manager.webApi.updateEmailAddress(email, this);
    }

    @Override
    public void onSuccess(@Nullable JsonObject response) {
    }

    @Override
    public void onFailure(Exception exception) {
        manager.softErrorHelper.reportSoftError("update_email_address failed", exception);
        runner.failed();
    }
}
