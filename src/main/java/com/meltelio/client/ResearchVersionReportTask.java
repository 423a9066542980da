package com.meltelio.client;

import com.google.gson.JsonObject;
import com.meltelio.client.utils.RetryTaskRunner;
import com.meltelio.client.webApi.ApiGenericCallback;

import javax.annotation.Nullable;

/**
 * A call to report the app version that runs (update_research_version), run by a RetryTaskRunner until it succeeds.
 */
final class ResearchVersionReportTask implements Runnable, ApiGenericCallback {
    private final RegistrationManager manager;
    private final String appVersion;
    private final RetryTaskRunner runner;

    ResearchVersionReportTask(RegistrationManager manager, String appVersion, RetryTaskRunner runner) {
        this.manager = manager;
        this.appVersion = appVersion;
        this.runner = runner;
    }

    @Override
    public void run() {
        manager.webApi.updateResearchVersion(appVersion, this);
    }

    @Override
    public void onSuccess(@Nullable JsonObject response) {
        manager.settings.reportedAppVersion().set(appVersion);
    }

    @Override
    public void onFailure(Exception exception) {
        manager.softErrorHelper.reportSoftError("update_research_version failed", exception);
        runner.failed();
    }
}
