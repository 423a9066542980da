package com.meltelio.client;

import android.os.Build;

import com.google.gson.JsonObject;
import com.meltelio.client.utils.RetryTaskRunner;
import com.meltelio.client.webApi.ApiGenericCallback;

import javax.annotation.Nullable;

/**
 * A call to report the OS version the device now runs (update_android_os_version), run by a RetryTaskRunner
 * until it succeeds; the version is then kept as the one the backend knows.
 */
final class OsVersionReportTask implements Runnable, ApiGenericCallback {
    private final RegistrationManager manager;
    private final String osVersion;
    private final RetryTaskRunner runner;

    OsVersionReportTask(RegistrationManager manager, String osVersion, RetryTaskRunner runner) {
        this.manager = manager;
        this.osVersion = osVersion;
        this.runner = runner;
    }

    @Override
    public void run() {
        manager.webApi.updateOsVersion(osVersion, Build.VERSION.SDK_INT, this);
    }

    @Override
    public void onSuccess(@Nullable JsonObject response) {
        manager.settings.osVersion().set(osVersion);
    }

    @Override
    public void onFailure(Exception exception) {
        manager.softErrorHelper.reportSoftError("update_android_os_version failed", exception);
        runner.failed();
    }
}
