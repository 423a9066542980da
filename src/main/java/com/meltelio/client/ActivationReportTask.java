package com.meltelio.client;

import com.google.gson.JsonObject;
import com.meltelio.client.utils.RetryTaskRunner;
import com.meltelio.client.webApi.ApiGenericCallback;

import javax.annotation.Nullable;

/**
 * A call to report the app's activation (activation), run by a RetryTaskRunner until it succeeds.
 */
final class ActivationReportTask implements Runnable, ApiGenericCallback {
    private final RegistrationManager manager;
    private final RetryTaskRunner runner;

    ActivationReportTask(RegistrationManager manager, RetryTaskRunner runner) {
        this.manager = manager;
        this.runner = runner;
    }

    @Override
    public void run() {
        manager.webApi.activation(this);
    }

    @Override
    public void onSuccess(@Nullable JsonObject response) {
        manager.settings.reportedActivation().set(true);
    }

    @Override
    public void onFailure(Exception exception) {
        manager.softErrorHelper.reportSoftError("activation failed", exception);
        runner.failed();
    }
}
