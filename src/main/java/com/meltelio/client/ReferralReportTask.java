package com.meltelio.client;

import com.google.gson.JsonObject;
import com.meltelio.client.utils.RetryTaskRunner;
import com.meltelio.client.webApi.ApiGenericCallback;

import javax.annotation.Nullable;

/**
 * A call to report the install referral (update_referral), run by a RetryTaskRunner until it succeeds.
 */
final class ReferralReportTask implements Runnable, ApiGenericCallback {
    private final RegistrationManager manager;
    private final String referralId;
    private final RetryTaskRunner runner;

    ReferralReportTask(RegistrationManager manager, String referralId, RetryTaskRunner runner) {
        this.manager = manager;
        this.referralId = referralId;
        this.runner = runner;
    }

    @Override
    public void run() {
        manager.webApi.updateReferral(referralId, this);
    }

    @Override
    public void onSuccess(@Nullable JsonObject response) {
        manager.settings.reportedReferralId().set(true);
    }

    @Override
    public void onFailure(Exception exception) {
        manager.softErrorHelper.reportSoftError("update_referral failed", exception);
        runner.failed();
    }
}
