package com.meltelio.client;

import com.google.gson.JsonObject;
import com.meltelio.client.utils.RetryTaskRunner;
import com.meltelio.client.webApi.ApiGenericCallback;

import javax.annotation.Nullable;

/**
 * A call to report that the user accepted the terms of service (accept_tos), run by a RetryTaskRunner until it succeeds.
 */
final class AcceptTosTask implements Runnable, ApiGenericCallback {
    private final RegistrationManager manager;
    private final String tosId;
    private final RetryTaskRunner runner;

    AcceptTosTask(RegistrationManager manager, String tosId, RetryTaskRunner runner) {
        this.manager = manager;
        this.tosId = tosId;
        this.runner = runner;
    }

    @Override
    public void run() {
        manager.webApi.acceptTos(tosId, this);
    }

    @Override
    public void onSuccess(@Nullable JsonObject response) {
        manager.settings.reportedAcceptTosId().set(true);
    }

    @Override
    public void onFailure(Exception exception) {
        manager.softErrorHelper.reportSoftError("accept_tos failed", exception);
        runner.failed();
    }
}
